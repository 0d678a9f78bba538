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

import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.internal.PSpParmICM;
import java.sql.CallableStatement;
import com.ibm.mm.sdk.common.DKAuthorizationMgmtICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPrivilegeICM;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.common.DKXDOClassificationDefICM;
import com.ibm.mm.sdk.common.TextIndexCursorHandlerICM;
import com.ibm.mm.sdk.common.dkTextIndexICM;
import com.ibm.mm.sdk.internal.PSysAdminUtilICM;
import java.util.Collection;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKAutoLinkDefICM;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKItemTypeRelationDefICM;
import com.ibm.mm.sdk.common.DKSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.DKTextIndexDefICM;
import java.util.ArrayList;
import com.ibm.mm.sdk.common.DKMessageLS;
import com.ibm.mm.sdk.common.PParseUpdatedAutoLinks;
import com.ibm.mm.sdk.common.DKTextIndexTypeICM;
import com.ibm.mm.sdk.common.dkDB2TextIndexICM;
import com.ibm.mm.sdk.common.dkOracleTextIndexICM;
import com.ibm.mm.sdk.common.dkTextIndexOptionICM;
import com.ibm.mm.sdk.common.dkTextIndexOptionsICM;
import com.ibm.mm.sdk.common.TextIndexParmWriterICM;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.common.OracleTextIndexSyncHandlerICM;
import com.ibm.mm.sdk.common.PAutoLinkKey;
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
		if (dkcoll == null)
			return attrNames;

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
			sAttrFlag = result.getShort(9);
			short attrType = dkProp1.getType();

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
			getAttrViewFlag(result.getShort(5),dkProp1);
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
			DKItemTypeDefICM itemType = getItemType(itemId);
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

    /**
     * This builds a new collection, so adding or removing entries does not change the cache's
     * collection. The elements are the same objects as in the cache.
     */
    dkCollection listCompTypes() throws DKException, Exception {
        dkIterator iter = _defCache.getCompTypeColl().createIterator();
        dkCollection compTypes = new DKSequentialCollection();
        while (iter.more()) {
            compTypes.addElement((DKComponentTypeDefICM) iter.next());
        }
        return compTypes;
    }

    Object[] retrieveCompTypeColls() throws DKException, Exception {

        // mode 1: all item types and component types
        Object[] reqCacheColls = (Object[]) getComponentTypes1(-1, null, 1, false);
        // Index 4 holds the component types and index 5 the cursor collection that
        // setChildCompTypes searches for children.
        dkCollection compTypes = (dkCollection) reqCacheColls[4];
        dkCollection compTypeCursor = (dkCollection) reqCacheColls[5];
        dkIterator iter = compTypes.createIterator();
        while (iter.more()) {
            setChildCompTypes((DKComponentTypeDefICM) iter.next(), compTypeCursor);
        }
        return reqCacheColls;
    }

    private Object[] createCacheColls() {
        Hashtable hItemType = new Hashtable();
        Hashtable hCompType = new Hashtable();
        Hashtable hCompViewAttr = new Hashtable();
        Hashtable hCompAttrGroup = new Hashtable();
        dkCollection compColl = new DKSequentialCollection();
        dkCollection compCursor = new DKSequentialCollection();
        // Callers index these by position: 0 item types keyed by Integer id, 1 component types, 2
        // view attributes, 3 attribute groups, 4 component collection, 5 component cursor. The
        // order must not change.
        Object[] retColls = new Object[6];
        retColls[0] = hItemType;
        retColls[1] = hCompType;
        retColls[2] = hCompViewAttr;
        retColls[3] = hCompAttrGroup;
        retColls[4] = compColl;
        retColls[5] = compCursor;
        return retColls;
    }

    /**
     * Retrieves the component type views, their attributes and the item type views
     * of all item types.
     * @return Object[] - the view cache collections
     */
    Object[] retrieveAllViews() throws DKException, Exception {

        if (logger.isEnabled_debug())
            logger.debug("+ PItemTypeDefImpICM::retrieveAllViews");
        // local variables...
        //   Required ...
        Object[] tempResCache = createCacheColls();
        Object[] reqCacheColls = createCacheColls();
        //   Optional...
        PTempAttrDefCacheICM attr = null;
        PTempAttrGroupDefCacheICM group = null;
        // With the cache on, attr and group stay null and lookups go through _defCache.
        if (!_defCache.cacheIsOn()) {
            attr = _defCache.getTempAttrCache();
            group = _defCache.getTempAttrGroupCache();
        }
        // constants to be used...
        int itemTypeId = -1;
        int cmdId = 246;
        // Recordset variable
        CallableStatement stmt = null;
        ResultSet rs = null;

        try {
            startImplicitTransaction();
            // Use the Prepared/execute model to get info
            PSpParmICM procParms = prepareGetItemTypeSP(null, (short) cmdId, itemTypeId);
            stmt = procParms.statement();
            executeGetItemTypeSP(procParms);
            rs = stmt.getResultSet();

            // Get item type info.
            getItemTypeInfo(tempResCache, rs);
            // if item type info is empty, there is nothing to retrieve
            if (((Hashtable) tempResCache[0]).size() == 0) {
                commitImplicitTransaction();
                return reqCacheColls;
            }
            // get comp. type info
            stmt.getMoreResults();
            getCompTypeInfo(tempResCache, stmt.getResultSet());
            // get comp. type view info
            stmt.getMoreResults();
            rs = stmt.getResultSet();
            setComponentViewInfo(reqCacheColls, (Hashtable) tempResCache[1], rs);
            // get comp. type view attr info
            stmt.getMoreResults();
            rs = stmt.getResultSet();
            setComponentViewAttrInfo(reqCacheColls, attr, group, rs);
            // get item type view info
            stmt.getMoreResults();
            rs = stmt.getResultSet();
            setItemTypeViewInfo(reqCacheColls, (Hashtable) tempResCache[0], rs);
            // get Text index def information
            stmt.getMoreResults();
            rs = stmt.getResultSet();
            setTextIndexDefInfoForView(reqCacheColls, rs);
            //release stmt and result set
            try {
                if (rs != null) {
                    rs.close();
                    rs = null;
                }
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                }
            } catch (Exception e1) {
                // do not throw or we mask the real error
            }
            commitImplicitTransaction();
        } // try
        catch (Exception e) {
            try {
                if (rs != null) {
                    rs.close();
                    rs = null;
                }
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                }
            } catch (Exception ignore) {
                //ignore thsi so we can pass the real error along
            }
            rollbackImplicitTransaction();
            // A DKException is rethrown unchanged. Any other exception is logged and wrapped in a
            // DKException that carries only its message.
            if (e instanceof DKException)
                throw e;
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }

        if (logger.isEnabled_debug())
            logger.debug("- PItemTypeDefImpICM::retrieveAllViews");

        return reqCacheColls;
    } //retrieveAllViews

    /**
     * Retrieve the attributes or the attribute groups of a component type view
     * @param name String - view name, used when typeId is negative
     * @param typeId int  - component type view id
     * @param del_groups_only boolean - true returns the attribute groups, false the ungrouped attributes
     * @return dkCollection - the attributes or attribute groups of the view
     */
    dkCollection retrieveViewAttrsOrGroups(String name, int typeId, boolean del_groups_only)
            throws DKException, Exception {
        if (logger.isEnabled_debug())
            logger.debug("+ PItemTypeDefImpICM::retrieveViewAttrsOrGroups");

        int theCompViewId = typeId;
        // A negative id means the view is looked up by name. A name with no id raises the
        // not-exist error 3955.
        if (theCompViewId < 0) {
            theCompViewId = _defCache.retrieveID((short) 3, name);
            if (theCompViewId < 0)
                throw new DKNotExistException(DKMessageICM.getMessage(3955), 3955);
        }

        PTempAttrDefCacheICM attr = null;
        PTempAttrGroupDefCacheICM group = null;
        // With the cache on, attr and group stay null and lookups go through _defCache.
        if (!_defCache.cacheIsOn()) {
            attr = _defCache.getTempAttrCache();
            group = _defCache.getTempAttrGroupCache();
        }

        dkCollection attrsOrGroups = new DKSequentialCollection();
        int itemTypeId = -1;
        int cmdId = 32;
        // Recordset variable
        CallableStatement stmt = null;
        ResultSet rs = null;

        try {
            startImplicitTransaction();
            // Use the Prepared/execute model to get info
            PSpParmICM procParms = prepareGetItemTypeSP(null, (short) cmdId, itemTypeId);
            stmt = procParms.statement();
            executeGetItemTypeSP(procParms);
            rs = stmt.getResultSet();
            DKComponentTypeAttrGroupDefICM spirited = null;
            // Loop through result set and keep the rows of the requested view
            while (rs.next()) {
                DKAttrDefICM attr2 = getComponentViewAttrInfo(rs, attr);
                int attr_member_group_id = attr2.getGroupMemberId();
                // Rows with group member id 0 and rows of other views are skipped.
                if (attr_member_group_id == 0 || attr2.getComponentViewId() != theCompViewId) {
                    continue;
                }
                int attr_group_id = attr2.getGroupId();
                // Attributes-only mode keeps ungrouped attributes, and groups-only mode keeps
                // grouped ones. Each mode drops the other kind of row.
                if (!del_groups_only && attr_group_id == 0) {
                    // ungrouped attribute
                    attrsOrGroups.addElement(attr2);
                    continue;
                }
                if (del_groups_only && attr_group_id != 0) {
                    // In groups-only mode the collection holds only group definitions, so the cast
                    // is valid. A group is created once and later rows of the same group are added
                    // to it.
                    dkIterator spirit = attrsOrGroups.createIterator();
                    boolean result = false;
                    while (spirit.more()) {
                        spirited = (DKComponentTypeAttrGroupDefICM) spirit.next();
                        if (attr_group_id == spirited.getID()) {
                            result = true;
                            break;
                        }
                    }
                    if (!result) {
                        //Create the new Attr Group def object and add it to the collection
                        DKAttrGroupDefICM group_rep;
                        if (group == null)
                            group_rep = _defCache.getAttrGroup(attr_group_id);
                        else
                            group_rep = group.getAttrGroup(attr_group_id);

                        spirited = new DKComponentTypeAttrGroupDefICM(_ds);
                        getGenericAttrGroupInfo(spirited, group_rep, false);
                        spirited.setComponentTypeId(theCompViewId);
                        // The name is null when the view was requested by id.
                        spirited.setComponentTypeName(name);
                        spirited.setRetrieved(true);
                        spirited.setIsView(true);
                        attrsOrGroups.addElement(spirited);
                        spirited.setAttrs(new Vector());
                    }
                    spirited.addAttr(attr2);
                }
            } //end of while over rs
            //release stmt and result set
            try {
                if (rs != null) {
                    rs.close();
                    rs = null;
                }
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                }
            } catch (Exception e1) {
                //do not throw these we will mask the real error otherwise
            }
            commitImplicitTransaction();
        } // try
        catch (Exception e) {
            try {
                if (rs != null) {
                    rs.close();
                    rs = null;
                }
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                }
            } catch (Exception ignore) {
                //ignore thsi so we can pass the real error along
            }
            rollbackImplicitTransaction();
            if (e instanceof DKException)
                throw e;
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
        if (logger.isEnabled_debug())
            logger.debug("+ PItemTypeDefImpICM::retrieveViewAttrsOrGroups");
        return attrsOrGroups;
    } //retrieveViewAttrsOrGroups

    //return just attrs
    dkCollection retrieveViewAttrs(int compViewId) throws DKException, Exception {
        return retrieveViewAttrsOrGroups(null, compViewId, false);
    }

    //return just groups
    dkCollection retrieveViewAttrGroups(int compViewId) throws DKException, Exception {
        return retrieveViewAttrsOrGroups(null, compViewId, true);
    }

    //return just attrs
    dkCollection retrieveViewAttrs(String viewName) throws DKException, Exception {
        return retrieveViewAttrsOrGroups(viewName, -1, false);
    }

    //return just groups
    dkCollection retrieveViewAttrGroups(String viewName) throws DKException, Exception {
        return retrieveViewAttrsOrGroups(viewName, -1, true);
    }

    /**
     * The method recurses down through views whose parent id equals this view's id. It ends only
     * when a view has no children in the collection. Every visited view is marked retrieved, even
     * one with no children.
     */
    private void setChildViews(DKComponentTypeViewDefICM pView, dkCollection views)
            throws DKException, Exception {
        //Traverse through the coll and find a child view...
        dkIterator iter = views.createIterator();
        while (iter.more()) {
            DKComponentTypeViewDefICM child = (DKComponentTypeViewDefICM) iter.next();
            if (child.getParentId() == pView.getComponentViewId()) {
                pView.addSubEntity(child);
                child.setParent(pView);
                setChildViews(child, views);
            }
        }
        pView.setSubEntityRetrieved(true);
    }

    /**
     * Runs the item type retrieval procedure and collects the parts selected by FlagBits:
     * 1 = all item types and component types with their views (returns the cache collections),
     * 2 and 3 = one item type with its component types (returns the item type),
     * 8 = the attributes of one component type, 9 = its attribute groups,
     * 22 = the attributes of those groups, 12 = its foreign keys.
     *
     * @param objId int - item type or component type id, -1 to look it up by name
     * @param objName String - item type or component type name
     * @param FlagBits int - retrieve mode
     * @param isItemType boolean - true if objId/objName denote an item type
     * @return Object - null when nothing is found
     */
    private Object getComponentTypes1(int objId, String objName, int FlagBits, boolean isItemType)
            throws DKException, Exception {
        if (logger.isEnabled_debug())
            logger.debug("+ PItemTypeDefImpICM::getComponentTypes1");
        //Local variables...
        int compTypeId = objId;
        int itemTypeId = -1;
        // Mode 1 needs neither id nor name, and itemTypeId stays -1 for the procedure call.
        if (FlagBits != 1) {
            if (isItemType) {
                // A positive id is used directly; zero or a negative id falls back to a name
                // lookup. An unknown name yields -1 and the method returns null.
                if (objId > 0)
                    itemTypeId = objId;
                else
                    itemTypeId = _defCache.retrieveID((short) 2, objName);
                if (itemTypeId == -1)
                    return null;
            } else {
                // For a component type, only -1 triggers the name lookup.
                if (objId == -1)
                    compTypeId = _defCache.retrieveID((short) 5, objName);
                if (compTypeId == -1)
                    return null;
            }
        } //component type id or name required!
        DKSequentialCollection coll1x1 = null;
        dkCollection coll1xM = null;
        DKSequentialCollection hCompAttr1 = null;
        dkCollection coll1x1SubItemType = null;
        DKSequentialCollection hFKCursor = null;
        DKItemTypeDefICM it = null;
        // Portions of the cache used by the call
        PTempAttrDefCacheICM attr = null;
        PTempAttrGroupDefCacheICM group = null;
        // With the cache on, attr and group stay null and attribute group lookups go through
        // _defCache instead.
        if (!_defCache.cacheIsOn()) {
            attr = _defCache.getTempAttrCache();
            group = _defCache.getTempAttrGroupCache();
        }
        Object[] tempResCache = null;
        Object[] reqCacheColls = null;
        // Only modes 1, 2 and 3 get cache collections; in every other mode reqCacheColls stays
        // null, and tempResCache too unless an item type's rows are read into it.
        switch (FlagBits) {
        case 1:
        case 2:
        case 3:
            tempResCache = createCacheColls();
            reqCacheColls = createCacheColls();
            break;
        } // end of switch( FlagBits.. )
        if (isItemType && tempResCache == null)
            tempResCache = createCacheColls();
        Vector vNLSAttrKeys = null;
        switch (FlagBits) {
        case 9:
        case 12:
            // NLS keywords are loaded only for modes 9 and 12, the modes that pass them to
            // getForeignKeyCursor.
            vNLSAttrKeys = (Vector) _defCache.listNLSKeyword((short) 5, (short) 1, -1, "");
            break;
        }
        // Recordset variable
        CallableStatement stmt = null;
        ResultSet rs = null;
        try {
            startImplicitTransaction();
            // Use the Prepared/execute model to get info
            PSpParmICM procParms = prepareGetItemTypeSP(null, (short) 1, itemTypeId);
            stmt = procParms.statement();
            executeGetItemTypeSP(procParms);
            // Get Item type info.
            if (FlagBits == 1 || isItemType) {
                getItemTypeInfo(tempResCache, stmt.getResultSet());
                // if item type info is empty, then not defined
                if (((Hashtable) tempResCache[0]).size() == 0) {
                    // In mode 1 an empty item type table gives back the empty collections instead
                    // of null.
                    if (FlagBits == 1) {
                        commitImplicitTransaction();
                        return tempResCache;
                    }
                    commitImplicitTransaction();
                    return null;
                }
            }
            // Retrieve additional portions of the object depending on the mode
            int PiResSet = 2;
            // Result set 1 is consumed before this loop, so the count starts at 2. The procedure's
            // sets then arrive in a fixed order: 2 component types, 3 component attributes, 4
            // views, 5 view attributes, 6 item type views, 7 text index, 8 auto-link, 9 foreign
            // keys, 10 relations. The loop ends at the first result that is not a ResultSet.
            while (stmt.getMoreResults()) {
                rs = stmt.getResultSet();
                // get comp. type info
                if (PiResSet == 2) {
                    switch (FlagBits) {
                    case 1:
                        getCompTypeInfo(tempResCache, rs);
                        if (((Hashtable) tempResCache[1]).size() == 0) {
                            commitImplicitTransaction();
                            return null;
                        }
                        break;
                    case 2:
                    case 3:
                        getCompTypeInfo(tempResCache, rs);
                        if (((Hashtable) tempResCache[1]).size() == 0) {
                            commitImplicitTransaction();
                            return null;
                        }
                        // The item type's root component type id replaces compTypeId, so the later
                        // result sets are filtered by that component type.
                        it = (DKItemTypeDefICM) (((Hashtable) tempResCache[0]).get(new Integer(
                                itemTypeId)));
                        compTypeId = it.getComponentTypeId();
                        break;
                    case 8:
                    case 9:
                    case 21:
                    case 22:
                        if (isItemType) {
                            it = (DKItemTypeDefICM) (((Hashtable) tempResCache[0]).get(new Integer(
                                    itemTypeId)));
                            compTypeId = it.getComponentTypeId();
                        }
                        break;
                    default:
                        break;
                    }
                } // get comp type

                if (PiResSet == 3) {
                    DKComponentTypeAttrGroupDefICM spirited = null;
                    switch (FlagBits) {
                    case 1:
                    case 2:
                    case 3:
                        getAllCompAttrInfo(rs, (Hashtable) tempResCache[1], attr, group);
                        break;
                    case 8:
                    case 21:
                        // get comp. type attr info
                        coll1x1 = new DKSequentialCollection();
                        hCompAttr1 = new DKSequentialCollection();
                        while (rs.next()) {
                            // the result holds the attrs of several comp types
                            if (compTypeId == rs.getInt(2)) {
                                getAttrInfo(rs, null, attr, coll1x1, hCompAttr1);
                            }
                        }
                        break;
                    case 9:
                    case 22:
                        {
                            // get comp. type attr group info.
                            coll1xM = new DKSequentialCollection();
                            coll1x1SubItemType = new DKSequentialCollection();
                            dkIterator iter3 = coll1xM.createIterator();
                            while (rs.next()) {
                                int attr_group_id = rs.getInt(4);
                                // Column 4 holds the group id and column 2 the component type id.
                                // Group id 0 marks an ungrouped attribute, which this mode skips.
                                if (attr_group_id == 0 || compTypeId != rs.getInt(2)) {
                                    continue;
                                }
                                boolean bFound = false;
                                // Hash key based on combination of comptype and group id
                                Integer hashKey = new Integer(compTypeId << 16 | attr_group_id);
                                // The group scan restarts from the first collected group on every
                                // row. This way, rows of an already seen group attach to the same
                                // definition object.
                                iter3.reset();
                                while (iter3.more()) {
                                    DKComponentTypeAttrGroupDefICM candidate = (DKComponentTypeAttrGroupDefICM) iter3.next();
                                    if (candidate.getID() == attr_group_id) {
                                        spirited = candidate;
                                        bFound = true;
                                        break;
                                    }
                                }
                                if (!bFound) {
                                    //Create the new Attr Group def object and add it to the collection
                                    DKAttrGroupDefICM group_rep;
                                    if (group == null) {
                                        group_rep = _defCache.getAttrGroup(attr_group_id);
                                    } else {
                                        group_rep = group.getAttrGroup(attr_group_id);
                                    }
                                    spirited = new DKComponentTypeAttrGroupDefICM(_ds);
                                    getGenericAttrGroupInfo(spirited, group_rep, true);
                                    spirited.setComponentTypeId(compTypeId);
                                    spirited.setComponentTypeName(objName);
                                    spirited.setRetrieved(true);
                                    spirited.setIsView(false);
                                    coll1xM.addElement(spirited);
                                }
                                if (spirited != null) {
                                    DKAttrDefICM retObj = getAttrGroupInfo(rs, spirited);
                                    // only groups below 1000 and reference groups are cached
                                    if (attr_group_id < 1000 || spirited.isReferenceAttributeGroup()) {
                                        if (_hCompAttrGroup.get(hashKey) == null) {
                                            _hCompAttrGroup.put(hashKey, spirited);
                                        }
                                    }
                                    if (retObj != null) {
                                        coll1x1SubItemType.addElement(retObj);
                                    }
                                } // end of if spirited != null
                            } //end of while over rs
                            break;
                        }
                    default:
                        break;
                    }
                } //3
                if (PiResSet == 4) {
                    switch (FlagBits) {
                    case 1:
                    case 2:
                    case 3:
                        // Get Comp. Type View info
                        setComponentViewInfo(reqCacheColls, (Hashtable) tempResCache[1], rs);
                        break;
                    }
                }
                if (PiResSet == 5) {
                    switch (FlagBits) {
                    case 1:
                    case 2:
                    case 3:
                        // get comp. type view attr info
                        setComponentViewAttrInfo(reqCacheColls, attr, group, rs);
                        break;
                    }
                }
                if (PiResSet == 6) {
                    switch (FlagBits) {
                    case 1:
                    case 2:
                    case 3:
                        setItemTypeViewInfo(reqCacheColls, (Hashtable) tempResCache[0], rs);
                        // when all types are loaded we need to cache item type views
                        if (FlagBits == 1) {
                            _defCache.loadItemTypeViewCache(reqCacheColls);
                        }
                        break;
                    }
                } // 6
                if (PiResSet == 7) {
                    switch (FlagBits) {
                    case 1:
                    case 2:
                    case 3:
                        setTextIndexDefInfo(tempResCache, reqCacheColls, rs);
                        break;
                    case 8:
                        setTextIndexDefInfo(coll1x1, compTypeId, rs);
                        break;
                    case 9:
                        setTextIndexDefInfo(coll1x1SubItemType, compTypeId, rs);
                        break;
                    case 21:
                        setTextIndexDefInfo(hCompAttr1, compTypeId, rs);
                        break;
                    case 22:
                        setTextIndexDefInfo(coll1x1SubItemType, compTypeId, rs);
                        break;
                    default:
                        break;
                    }
                } // 7
                if (PiResSet == 8) {
                    switch (FlagBits) {
                    case 1:
                    case 2:
                    case 3:
                        setAutoLinkInfo((Hashtable) tempResCache[0], rs);
                        break;
                    } // end switch(FlagBits)
                }
                if (PiResSet == 9) {
                    switch (FlagBits) {
                    case 1:
                    case 2:
                    case 3:
                        getForeignKeyCursorForAllCompTypes((Hashtable) tempResCache[1], attr, group,
                                rs);
                        break;
                    case 12:
                        hFKCursor = getForeignKeyCursor(null, compTypeId, attr, group, vNLSAttrKeys,
                                rs, null);
                        break;
                    case 9:
                        hFKCursor = getForeignKeyCursor(null, compTypeId, attr, group, vNLSAttrKeys,
                                rs, coll1xM);
                        break;
                    }
                } // 9
                if (PiResSet == 10) {
                    switch (FlagBits) {
                    case 1:
                    case 2:
                    case 3:
                        setItemTypeRelationsInfo((Hashtable) tempResCache[0], rs);
                        break;
                    }
                } //10
                // Every result set advances the counter, even one the current mode ignores.
                // Skipping the increment would shift every later result set onto the wrong branch.
                PiResSet++;
            } //end of while over getMoreResults()

            //release stmt and result set
            try {
                if (rs != null) {
                    rs.close();
                    rs = null;
                }
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                }
            } catch (Exception e1) {
                //ignore
            }
            commitImplicitTransaction();
        } //end of try
        catch (Exception e) {
            try {
                if (rs != null) {
                    rs.close();
                    rs = null;
                }
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                }
            } catch (Exception ignore) {
            }
            int errCode = (e instanceof DKException) ? ((DKException) e).getErrorId() : 0;
            //common actions...(rollback and raise error)
            if ((FlagBits != 2) && (FlagBits != 3)) {
                logger.error(PDKLogUtil.format_msg_exception(e));
                rollbackImplicitTransaction();
                throw e;
            }
            // a single item type that does not exist gives back null
            if (errCode == 3721) {
                commitImplicitTransaction();
                return null;
            }
            logger.error(PDKLogUtil.format_msg_exception(e));
            rollbackImplicitTransaction();
            throw e;
        } //end dkerr

        if (logger.isEnabled_debug())
            logger.debug("- PItemTypeDefImpICM::getComponentTypes1");
        //Return the objects to the caller
        if (FlagBits == 1)
            return tempResCache;
        if (FlagBits == 8)
            return coll1x1;
        if (FlagBits == 9)
            return coll1xM;
        if (FlagBits == 22)
            return coll1x1SubItemType;
        if (FlagBits == 12)
            return hFKCursor;
        if ((FlagBits != 2) && (FlagBits != 3))
            return null;
        // Modes 2 and 3 attach child component types from the cursor collection before returning
        // the item type.
        setChildCompTypes(it, (dkCollection) tempResCache[5]);
        return it;
    }
  
    /**
     * Reads component type info. This is used for bulk load of all types. 
     *
     * @param  compTypeResults, hashtables and collection to fill
     * @param  rs, component type result set
     */
    private void getCompTypeInfo(Object[] compTypeResults, ResultSet rs) throws DKException, Exception
    {
        if (logger.isEnabled_debug())
            logger.debug("+ PItemTypeDefImpICM::getCompTypeInfo");
        Hashtable hItemTypeID = (Hashtable)compTypeResults[0];          
        Hashtable hCompTypeID = (Hashtable)compTypeResults[1];
        Hashtable hCompTypeName = (Hashtable)compTypeResults[3];            
        dkCollection compTypesColl = (dkCollection) compTypeResults[5];     // complete list of component types
        DKComponentTypeDefICM compTypeDef;
        String name, description;
        int compTypeId, itemTypeId, parentId;
        short cardinalityMin, cardinalityMax, deleteRule, compTypeClass;     
              
        while(rs.next()){

            // Rows whose column 3 (the component type ID) is 0 are skipped entirely.
            int componentAttrId = rs.getInt(3);
            if (componentAttrId == 0) 
                continue;
            name = rs.getString(1);
            compTypeId = rs.getInt(3);          
            itemTypeId = rs.getInt(4); 

            DKItemTypeDefICM itemTypeDef = (DKItemTypeDefICM) hItemTypeID.get(new Integer (itemTypeId));

            // When the item type with this ID has the same name, that item type object itself is
            // filled as its root component type. Otherwise a separate component type object is
            // built.
            if (itemTypeDef != null && itemTypeDef.getName().equals(name))
                compTypeDef = itemTypeDef;
            else
                compTypeDef = new DKComponentTypeDefICM(_ds);
                            
            compTypeDef.setName(name);
            compTypeDef.setComponentTypeName(name);
            description = rs.getString(2);
            compTypeDef.setDescription(description);
            compTypeDef.setComponentTypeId(compTypeId);
            parentId = rs.getInt(5);
            compTypeDef.setParentId(parentId);
            compTypeDef.setItemTypeId(itemTypeId);      
            cardinalityMin = rs.getShort(6); 
            compTypeDef.setCardinalityMin(cardinalityMin);
            cardinalityMax = rs.getShort(7); 
            compTypeDef.setCardinalityMax(cardinalityMax);
            deleteRule = rs.getShort(8); 
            compTypeDef.setDeleteRule(deleteRule);
            compTypeClass = rs.getShort(9); 
            compTypeDef.setComponentTypeClass(compTypeClass);   
            // Fresh empty collections, so attributes and groups loaded afterwards start from
            // nothing.
            compTypeDef.setAttrs (new DKSequentialCollection());
            compTypeDef.setAttrGroups(new DKSequentialCollection());
            // Registered by ID and by name. A later row with the same name replaces the earlier
            // one in hCompTypeName, while compTypesColl keeps every row.
            hCompTypeID.put(new Integer(compTypeId), compTypeDef);                                                  
            hCompTypeName.put(compTypeDef.getName(), compTypeDef); 
            compTypesColl.addElement(compTypeDef);
        }   
            
        if (logger.isEnabled_debug())
            logger.debug("- PItemTypeDefImpICM::getCompTypeInfo");
    }

    /**
     * Reads component type group and attribute info. This is used for bulk load of all types. 
     *
     * @param  rs, component type attribute result set
     * @param  hCompType, component types by ID
     */
    private void getAllCompAttrInfo(ResultSet rs, Hashtable hCompType, PTempAttrDefCacheICM sAttrDefCache, PTempAttrGroupDefCacheICM sAttrGroupDefCache)
                                                                                                                                throws DKException,Exception
    {

        if (logger.isEnabled_debug())
            logger.debug("+ PItemTypeDefImpICM::getAllCompAttrInfo");     

        DKComponentTypeAttrGroupDefICM attrGroupDef = null;
        DKAttrDefICM attrDef = null;
        DKAttrGroupDefICM genericAttrGroupDef = null;
        
        while(rs.next()){               
        
            int compTypeId = rs.getInt(2);
            int attrId = rs.getInt(3);
            int attrGroupId = rs.getInt(4);
            
            DKComponentTypeDefICM compTypeDef = (DKComponentTypeDefICM)hCompType.get(new Integer (compTypeId));
            // Runs before the null check below. getAttrInfo tolerates a null component type, and
            // with no lists passed it returns early for grouped rows, so only ungrouped attributes
            // reach compTypeDef here.
            getAttrInfo(rs, compTypeDef, sAttrDefCache, null, null);
        
            if ( attrGroupId == 0 || compTypeDef == null)
                continue;   
                
            // Look for the attribute group in the component type; if missing, build it from the generic definition.
            boolean bExists = false;
            // Labeled block, so a match leaves the search at once with attrGroupDef set to the
            // group already attached to this component type.
            getFromCache: {
                Vector vCompAttrGroups = compTypeDef.getAttrGroups(95);
                if (vCompAttrGroups != null) {
                    int vSize = vCompAttrGroups.size();
                    for (int i=0; i<vSize; i++) {
                        DKComponentTypeAttrGroupDefICM oTemp = (DKComponentTypeAttrGroupDefICM) vCompAttrGroups.elementAt(i);
                        if (oTemp.getID() == attrGroupId) {
                            attrGroupDef = oTemp;
                            bExists = true;
                            break getFromCache;
                        } 
                    }
                }
            }
                        
            // Key packs both IDs into one int: compTypeId 3 and attrGroupId 1005 give 3 * 65536 +
            // 1005 = 197613. Distinct pairs stay distinct only while attrGroupId is below 65536.
            Integer iCompIdGrpId = new Integer ((compTypeId << 16 | attrGroupId));
            if (bExists == false) {
                // A local group cache, when given, takes precedence over the datastore cache.
                if (sAttrGroupDefCache == null)
                    genericAttrGroupDef = _defCache.getAttrGroup(attrGroupId);
                else
                    genericAttrGroupDef = sAttrGroupDefCache.getAttrGroup(attrGroupId);              
                attrGroupDef = new DKComponentTypeAttrGroupDefICM(_ds);
                // Attributes are copied from the generic group, so getAttrGroupInfo below can
                // match rows against them by group member ID.
                getGenericAttrGroupInfo(attrGroupDef, genericAttrGroupDef, true);
                attrGroupDef.setComponentTypeId(compTypeId);
                attrGroupDef.setComponentTypeName(compTypeDef.getName());
                attrGroupDef.setRetrieved(true);
                attrGroupDef.setIsView(false);
                compTypeDef.addAttrGroup(attrGroupDef);
            } 

            // add this row's attribute to the group; system and reference groups are also kept per component type
            if (attrGroupDef != null){
                attrDef = getAttrGroupInfo(rs, attrGroupDef);               
                    
                // Only groups with IDs below 1000, or reference groups, are also kept in
                // _hCompAttrGroup. The first definition stored for a key is kept and never
                // replaced.
                if (attrGroupId < 1000 || attrGroupDef.isReferenceAttributeGroup()) {
                    if (_hCompAttrGroup.get(iCompIdGrpId) == null){
                        _hCompAttrGroup.put(iCompIdGrpId, attrGroupDef);                    
                    }
                    else {
                        DKComponentTypeAttrGroupDefICM oTemp = null;
                    }
                }
            }
            // Marks the definition as fully loaded and unmodified, so the loaded state is not
            // treated as a user change.
            compTypeDef.setEntityAttrRetrieved(true);
            compTypeDef.setEntityAttrGroupRetrieved(true);
            compTypeDef.setComponentModified(false);
        }
        if (logger.isEnabled_debug())
            logger.debug("- PItemTypeDefImpICM::getAllCompAttrInfo");
    }

    /**
     * Returns an attribute of an attribute group for a component type. 
     *
     * @param  rs, component type attr res set   
     * @param  attrGroupDef, attribute group
     *
     * @return DKAttrDefICM, or null if the row is not in a group
     */
    private DKAttrDefICM getAttrGroupInfo(ResultSet rs, DKAttrGroupDefICM attrGroupDef) 
                                          throws DKException, Exception
    {
        
        boolean attrExists = false;
        int attrId, attrGroupId;
        short attrFlag, displayViewFlag;
        DKAttrDefICM attrDef = null;
        
        attrGroupId = rs.getInt(4);
        attrId = rs.getInt(3);  
        
        // Rows outside any group yield null and leave the group untouched.
        if (attrGroupId <= 0)
            return null;
                        
        if (attrGroupDef == null)
            return null;
            
        Vector vecAttrs = attrGroupDef.getAttrs(90);
        int noAttrs = 0;
        if (vecAttrs != null) 
            noAttrs = vecAttrs.size();
        for (int j=0; j < noAttrs; j++) {
            DKAttrDefICM oAttr = (DKAttrDefICM) vecAttrs.elementAt(j);
            // Matched by group member ID, so repeated rows for one attribute update the same
            // object.
            if ( attrId == oAttr.getGroupMemberId() ) {
                attrDef = oAttr;
                attrExists = true;
                break;
            }
        }
        // if the attr group does not contain the attribute then create a new attribute
        if (attrExists == false) {
            attrDef = new DKAttrDefICM(attrGroupDef.getDatastore());
            attrDef.setId((short)attrId);            
        }
        if (attrGroupDef != null && attrDef != null) {
            attrDef.setEntityId(rs.getInt(1));
            if (logger.isEnabled_debug())
                logger.debug ("  PItemTypeDefImpICM::getAttrGroupInfo(), Entity Id = " + attrDef.getEntityId());            
            attrDef.setGroupMemberId(attrId);        
            attrDef.setGroupId(attrGroupId);
            String atrGrpMemName = attrDef.getAttrGroupMemberName();
            String atrGrpName = attrGroupDef.getName();
            // Qualified as group.member, e.g. group "Address" and member "City" give
            // "Address.City".
            attrDef.setName(atrGrpName + "." + atrGrpMemName);
            attrDef.setSequenceNo(rs.getShort(5));  
            // Member ID 100 also sets the group's reference sequence number. The cast requires
            // attrGroupDef to be a component type group here.
            if (attrId == 100)
                ((DKComponentTypeAttrGroupDefICM)attrGroupDef).setReferenceSequenceNumber(rs.getShort(5));              
            attrFlag = rs.getShort(6); 
            getAttrFlag(attrFlag, attrDef);             
            attrDef.setDefaultType(rs.getShort(7)); 
            attrDef.setMin(rs.getInt(8)); 
            attrDef.setMax(rs.getInt(9)); 
            attrDef.setDefaultValue(rs.getString(10));              
            displayViewFlag = rs.getShort(11);
            getAttrViewFlag(displayViewFlag, attrDef);
        }
        // Only new attributes are added, so a group never holds two entries for one member ID.
        if (attrExists == false) { 
            attrGroupDef.addAttr(attrDef);
        }
        
        return attrDef;
    }
    
    /**
     * Sets a component attribute group info with the generic attribute group definition. 
     *
     * @param  compAttrGroup, component attribute group to fill
     * @param  genericAttrGroup, an attribute group
     * @param  bCopyAttr, whether to copy the attributes
     */
    private void getGenericAttrGroupInfo(DKComponentTypeAttrGroupDefICM compAttrGroup, DKAttrGroupDefICM genericAttrGroup, 
                                                                                boolean bCopyAttr) throws DKException, Exception
    {
        DKAttrDefICM attrDef = null;
        compAttrGroup.setName(genericAttrGroup.getName());
        compAttrGroup.setDescription(genericAttrGroup.getDescription());
        compAttrGroup.setID(genericAttrGroup.getID());     
        if (genericAttrGroup.isReferenceAttributeGroup()) {
            compAttrGroup.setReferenceAttributeGroup(true);
            compAttrGroup.setReferenceSequenceNumber(genericAttrGroup.getReferenceSequenceNumber());
            compAttrGroup.setRefDeleteRule(genericAttrGroup.getRefDeleteRule());
        }
        if (bCopyAttr) {
            Vector vecAttrs = genericAttrGroup.getAttrs(90);
            Vector vecTempAttrs = null;
            int noAttrs = 0;
            if (vecAttrs != null) 
                noAttrs = vecAttrs.size();
            // An empty generic group still leaves the component group with a non-null attribute
            // vector.
            if (noAttrs == 0)
                compAttrGroup.setAttrs(new Vector());
            for (int j=0; j < noAttrs; j++) {
                DKAttrDefICM a = (DKAttrDefICM) vecAttrs.elementAt(j);
                // Each generic attribute is wrapped in a new DKAttrDefICM, so setters later
                // applied to the component group's entries act on those new objects.
                compAttrGroup.addAttr(new DKAttrDefICM(a));
            }
        }       
    }   
    
    /**
     * Reads an attribute of a given component type. 
     *
     * @param  rs,  attr res set
     * @param  componentTypeDef, component type   
     */
    private void getAttrInfo(ResultSet rs, DKComponentTypeDefICM componentTypeDef, PTempAttrDefCacheICM sAttrDefCache,
                                     dkCollection sAttrs, dkCollection sSpecialAttrs)    throws DKException, Exception
    {
        int min, max;
        int attrId, attrGroupId;
        short attrSeq, attrFlag, attrDefaultVal, displayViewFlag;
        String defaultValue;
        DKAttrDefICM attrDef = null;
        
        attrId = rs.getInt(3);
        attrGroupId = rs.getInt(4);
        DKAttrDefICM genericAttrDef = null;
        if (sAttrDefCache == null)
            genericAttrDef = _defCache.getAttr(attrId);
        else
            genericAttrDef = sAttrDefCache.getAttr(attrId);              

        // Unknown attributes are ignored. Grouped attributes are ignored unless the caller
        // collects into at least one list.
        if (genericAttrDef == null || (attrGroupId != 0 && sSpecialAttrs  == null && sAttrs == null))
            return;
            
        attrDef = new DKAttrDefICM(genericAttrDef);             
        attrSeq = rs.getShort(5);                           
        attrDef.setSequenceNo(attrSeq);   
        attrFlag = rs.getShort(6);
        getAttrFlag(attrFlag, attrDef);             
        attrDefaultVal = rs.getShort(7);            
        attrDef.setDefaultType(attrDefaultVal); 
        min = rs.getInt(8);         
        attrDef.setMin(min); 
        max = rs.getInt(9);         
        attrDef.setMax(max); 
        defaultValue = rs.getString(10);            
        attrDef.setDefaultValue(defaultValue);          
        displayViewFlag = rs.getShort(11);
        attrDef.setEntityId(rs.getInt(1));
        getAttrViewFlag(displayViewFlag, attrDef);
            
        // we don't save attr group members in the componentTypeDef
        if (componentTypeDef != null && attrDef.getGroupId() == 0)
            componentTypeDef.addAttr(attrDef);        
        
        // sSpecialAttrs receives every processed attribute, grouped or not. sAttrs receives only
        // ungrouped ones.
        if (sSpecialAttrs != null)
            sSpecialAttrs.addElement(attrDef);
            
        if (attrGroupId == 0 && sAttrs != null)
            sAttrs.addElement(attrDef); 
    }

    
    /**
     * Reads component type foreign key info. This is used for bulk load of all types. 
     *
     * @param  rs, fk info result set
     *
     */
    private void getForeignKeyCursorForAllCompTypes(Hashtable hCompTypeID, PTempAttrDefCacheICM sAttrDefCache, PTempAttrGroupDefCacheICM sAttrGroupDefCache, ResultSet rs)     
            throws DKException, Exception
    {       
        if (logger.isEnabled_debug())
            logger.debug ("+ PItemTypeDefImpICM::getForeignKeyCursorForAllCompTypes");

        DKForeignKeyDefICM prevKey = null;
        DKForeignKeyDefICM key = null;
        DKComponentTypeDefICM compTypeDef;
        int textNameSeq = 0;
        String constraintName = null;
        int prevCompTypeId = -1;
        int prevTgtGrpId = 0;
        int prevTgtMemId = 0;
        while (rs.next()) {                 
            // Trimmed before the lookup because addFKData stores the trimmed name. Lookup and
            // stored name must match for multi-column keys to merge.
            constraintName = rs.getString(11);
            if (constraintName != null)
                constraintName = constraintName.trim();
            int compTypeId = rs.getInt(1);
            // skip keys of component types that are not in the table
            if ( (compTypeDef = (DKComponentTypeDefICM)hCompTypeID.get(new Integer (compTypeId))) == null)
                continue;

            // if a FK by this name already exists then this is a multi-col FK so just add cols...
            key = compTypeDef.getForeignKey(constraintName);
            if (key != null) {
                addFKAttrData(key, sAttrDefCache, sAttrGroupDefCache, rs);
                continue;
            }
            else if (rs.getInt(2) == 120) {
                int tgtAttrGroupId = rs.getInt(3);
                short deleteRule = (short)rs.getInt(9);
                Vector vCompAttrGroups = compTypeDef.getAttrGroups(95);
                if (vCompAttrGroups != null) {
                    int vSize = vCompAttrGroups.size();
                    for (int i=0; i<vSize; i++) {
                        DKComponentTypeAttrGroupDefICM oTemp = (DKComponentTypeAttrGroupDefICM) vCompAttrGroups.elementAt(i);
                        if (oTemp.getID() == tgtAttrGroupId) {
                            oTemp.setRefDeleteRule(deleteRule);
                        } 
                    }
                }
            }
            key = compTypeDef.createForeignKey();
            addFKData(key, hCompTypeID, rs);    
            addFKAttrData(key, sAttrDefCache, sAttrGroupDefCache, rs);
            compTypeDef.addForeignKeyInternal(key, false);
            compTypeDef.setForeignKeyRetrieved(true);  
        }

        if (logger.isEnabled_debug())
            logger.debug ("- PItemTypeDefImpICM::getForeignKeyCursorForAllCompTypes");
    }

    /**
     * Sets the target and rule data of a foreign key. 
     *
     * @param  key, foreign key
     * @param  hCompTypeId, component types by ID
     * @param  rs, result set
     *
     */
    private void addFKData( DKForeignKeyDefICM key, Hashtable hCompTypeId, ResultSet rs) throws DKException,Exception
    {       
        
        String targetCompTypeName;
        int targetCompTypeID;

        targetCompTypeID = rs.getInt(5);
        // Left empty when the target component type is not among the loaded types.
        targetCompTypeName = "";
        DKComponentTypeDefICM compTypeDef;
        compTypeDef = (DKComponentTypeDefICM)hCompTypeId.get(new Integer (targetCompTypeID));               
        
        if (compTypeDef != null)
            targetCompTypeName = compTypeDef.getName();
            
        key.setTargetCompTypeID(targetCompTypeID);
        key.setTargetCompTypeName(targetCompTypeName);
        
        int deleteRule = rs.getInt(9);
        key.setDeleteRule((short)deleteRule);

        int updateRule = rs.getInt(10);
        key.setUpdateRule((short)updateRule);

        String constraintName = rs.getString(11);
        if (constraintName != null)
            key.setConstraintName(constraintName.trim());                      
        
        String sSchemaName = rs.getString(12);
        if (sSchemaName != null)
            key.setTargetSchemaName(sSchemaName.trim());                       
        
        String sTableName = rs.getString(13);
        if (sTableName != null)
            key.setTargetTableName(sTableName.trim());                     
    }
    
    /**
     * Adds a source and target attribute pair to a foreign key. 
     *
     * @param  key, foreign key
     * @param  rs, result set
     *
     */
    private void addFKAttrData(DKForeignKeyDefICM key, PTempAttrDefCacheICM sAttrDefCache, PTempAttrGroupDefCacheICM sAttrGroupDefCache,
                                                                                                            ResultSet rs) throws DKException,Exception
    {       
        String atrGrpName = null;
        String atrGrpMemName;
        String tgtAtrGrpName = null;        
        String tgtAtrGrpMemName = null;        
        int sourceAttrId = 0;
        int sourceAttrGroupId = 0;
        int tgtAttrId = 0;
        int tgtAttrGroupId = 0;             
        short ls83 = 0;
        
        String srcString = null;
        String tgtString = null;
    
        sourceAttrId = rs.getInt(2); 
        sourceAttrGroupId = rs.getInt(3); 
        tgtAttrId = rs.getInt(6);
        tgtAttrGroupId = rs.getInt(7);
        
        // names are looked up only for the IDs that are set
        if (sAttrDefCache == null) {
            atrGrpMemName = _defCache.getAttr(sourceAttrId).getAttrGroupMemberName(); 
            if (tgtAttrId != 0) {
                tgtAtrGrpMemName = _defCache.getAttr(tgtAttrId).getAttrGroupMemberName();
            }
            if (sourceAttrGroupId != 0)
                atrGrpName = _defCache.getAttrGroup(sourceAttrGroupId).getName(); 
            if (tgtAttrGroupId != 0)
                tgtAtrGrpName = _defCache.getAttrGroup(tgtAttrGroupId).getName();            
        }
        else {
            atrGrpMemName = sAttrDefCache.getAttr(sourceAttrId).getAttrGroupMemberName();
            if (tgtAttrId != 0) {
                tgtAtrGrpMemName = sAttrDefCache.getAttr(tgtAttrId).getAttrGroupMemberName();
            }
            if (sourceAttrGroupId != 0)
                atrGrpName = sAttrGroupDefCache.getAttrGroup(sourceAttrGroupId).getName(); 
            if (tgtAttrGroupId != 0)
                tgtAtrGrpName = sAttrGroupDefCache.getAttrGroup(tgtAttrGroupId).getName();
        }
    
        // add the source attr or attr in an attrgroup to key
        if (atrGrpName != null && atrGrpName.length() != 0)
            srcString = atrGrpName + "." + atrGrpMemName;
        else
            srcString = atrGrpMemName;
    
        // build the target attr name, qualified by its group if any
        if (tgtAtrGrpName != null && tgtAtrGrpName.length() != 0)
            tgtString = tgtAtrGrpName + "." + tgtAtrGrpMemName;
        else
            tgtString = tgtAtrGrpMemName;

        // otherwise take the target attr name from the result set
        if (tgtString == null || tgtString.length() == 0) {
            String attrName = rs.getString(8);
            tgtString = attrName;
        }

        // The version is fetched lazily, at most until isLSVersionRetrieved is set.
        if (!isLSVersionRetrieved)
           getLSVer();
           
        // Column 14 is read only on that version. Otherwise ls83 stays 0 and the pair is added
        // with false.
        if (isLS_8_3) {
           ls83 = (short) rs.getInt(14);
        }                                                                                                                           
        if (ls83 == 1) {
           key.addSrcAndTgtAttrName(srcString, tgtString, (short)rs.getInt(4), true);
        }
        else  {
            key.addSrcAndTgtAttrName(srcString, tgtString, (short)rs.getInt(4), false);
        }         
        
    }

    /**
     * Returns a collection of foreign keys for a join expression. 
     *
     * @param  joinWhereExpr, join expression
     *
     * @return dkCollection
     */
    public dkCollection listForeignKeys(String joinWhereExpr) throws DKException, Exception
    {
        dkCollection keys = null;       
        keys = (dkCollection)getComponentTypes1(-1, joinWhereExpr, 12, false);
    
        return keys;
    }

    /**
     * Returns a list of item types and/or item type views.
     *
     * @param  listItemType, filter and privilege names
     *
     * @return dkCollection
     */
    dkCollection listItemTypes(DKNVPair[] listItemType) throws DKException,Exception
    {
       
       dkCollection getCompTypeColl = null;
       dkIterator iter = null;
       dkEntityDef compTypeDef;
       DKItemTypeDefICM itemTypeDef; 
       int itemTypeId;
       _defCache.checkConnected();
       
       ResultSet rsUsers = null;
       Integer filter = null;
       CallableStatement stmt = null;
       
       Hashtable hItemTypeID = _defCache.getItemTypeIDHashTable();
       
        // A null argument returns every cached item type. Otherwise element 0 is the filter and
        // element 1 the privilege names.
        if(listItemType==null) {        
            // return all item types
            return genItemTypeCollection(hItemTypeID);
        }else {
            filter = (Integer)listItemType[0].getValue();          
            // The stored procedure is queried only when privilege names are given. It is called
            // with list flag 2 and ID -1, so no single type is selected.
            if (listItemType[1].getValue() != null) {
                try {
                    startImplicitTransaction();
                    PSpParmICM truncatedStoredProcedure = prepareGetItemTypeSP(listItemType, (short)2, -1);
                
                    stmt = truncatedStoredProcedure.statement();
                    executeGetItemTypeSP(truncatedStoredProcedure);
                    rsUsers = stmt.getResultSet();
                    getCompTypeColl = new DKSequentialCollection();
                    while (rsUsers != null && rsUsers.next()) {
                        // Item type IDs from column 3 are mapped to the cached definitions.
                        itemTypeId = rsUsers.getInt(3);
                        getCompTypeColl.addElement((DKItemTypeDefICM)hItemTypeID.get(new Integer(itemTypeId)));
                    }
                
                    // Result set and statement are closed before the commit; errors while closing
                    // are ignored.
                    try {
                        if (rsUsers != null) {
                           rsUsers.close();
                           rsUsers = null;
                        }
                        if (stmt != null){
                           stmt.close();
                           stmt = null;
                        }          
                    }
                    catch (Exception e) {}                                        

                    commitImplicitTransaction();
                } catch (Exception e) {
                    try {
                        if (rsUsers != null) {
                           rsUsers.close();
                           rsUsers = null;
                        }
                        if (stmt != null){
                           stmt.close();
                           stmt = null;
                        }          
                    }
                    catch (Exception ignore) {}                   
                    rollbackImplicitTransaction();
                    if (e instanceof DKException )
                        throw e;
                    logger.error(PDKLogUtil.format_msg_exception(e));
                    throw new DKException(e.getMessage());
                }         
            }
            else {
            getCompTypeColl = genItemTypeCollection(hItemTypeID);
            }
        }
                
        // With no filter value the list is returned without adding views.
        if( filter==null ) // return all item types
           return getCompTypeColl;

        dkCollection allItemTypesColl = null;
        // Filter 1 keeps item types only. Filter 2 keeps views only. Any other value keeps each
        // item type followed by its views.
        switch(filter.intValue()){
        case 1:                  
            allItemTypesColl=getCompTypeColl;                                   
            break;
        case 2:                   
            // get the views
            iter = getCompTypeColl.createIterator();
            allItemTypesColl = new DKSequentialCollection();
            while(iter.more()){
                compTypeDef = (dkEntityDef)iter.next();
                Vector itemTypeViewVector=((DKItemTypeDefICM)compTypeDef).getItemTypeViewFromMemory();
                if (itemTypeViewVector != null && itemTypeViewVector.size()>0) {
                    for(int i=0;i<itemTypeViewVector.size();i++) {
                       DKItemTypeViewDefICM e = (DKItemTypeViewDefICM) itemTypeViewVector.elementAt(i) ;
                       // A view named like its own item type is skipped, so the item type is not
                       // listed twice. Returned views are marked with type 2.
                       if ( !e.getName().equals(compTypeDef.getName()) ) {
                           e.setType((short)2); 
                           allItemTypesColl.addElement(e);
                       }
                    }
                 } 
             }              
             break;  
         default:               
             allItemTypesColl = new DKSequentialCollection();
             iter = getCompTypeColl.createIterator();
             while(iter.more()){
                 itemTypeDef = (DKItemTypeDefICM)iter.next();
                 allItemTypesColl.addElement(itemTypeDef);
                 Vector itemTypeViewVector=itemTypeDef.getItemTypeViewFromMemory();
                 if (itemTypeViewVector != null && itemTypeViewVector.size()>0) {
                    for(int i=0;i<itemTypeViewVector.size();i++) {
                        DKItemTypeViewDefICM e = (DKItemTypeViewDefICM) itemTypeViewVector.elementAt(i) ;
                        if ( !e.getName().equals(itemTypeDef.getName())) 
                            allItemTypesColl.addElement(e);
                    }
                 } //the item type view vector is not empty
             }   
        }      
        return allItemTypesColl;
    }

    
    /**
     * Creates the stored procedure call for get item type
     *
     * @param  listItemType, filter and privilege names
     * @param  truncate, list flag passed to the stored procedure
     * @param  id, item type id
     *
     * @return PSpParmICM
     *
     */
    private PSpParmICM prepareGetItemTypeSP(DKNVPair[] listItemType, short truncate, int id) throws DKException, Exception
    {
        if (logger.isEnabled_debug())
            logger.debug("+ PItemTypeDefImpICM::prepareGetItemTypeSP");
        CallableStatement stmt = null;
        String[] proValue = null;
        int filter = 0;
        int doesNameExist = 0;

        _con = (Connection)_ds.handle("ICM").handle();       
        stmt =  ((PConnectionICM)_con).prepareCallByName( "ICMGETITEMTYPE", PDBCallSpecICM.callSpec);
        PSpParmICM opItemType = new PSpParmICM(stmt, _icmHandle, true); // for item type IDs 
        PSpParmICM opUsers = new PSpParmICM(stmt, _icmHandle, true); // for privilege IDs

        // Only a positive ID selects a single type and sets the name-exists flag to 1. Otherwise
        // the flag is 0.
        if (id>0) {
            doesNameExist = 1;
            opItemType.store((short) 55, id); //item or component type ID int
        }
        // Parameter positions 10 to 16 are fixed by the ICMGETITEMTYPE call spec; both parameter
        // lists share one statement.
        stmt.setString(10, _icmHandle.languageCode());  // language code
        stmt.setInt(11, doesNameExist);    
        opItemType.setLobParameters(12);
        stmt.setShort(14, truncate);
        
        if(listItemType!=null){
            proValue = (String[])listItemType[1].getValue();
            if(proValue!=null) {
                filter = proValue.length;
                int users[]=null;
                int numusers= proValue.length;
                dkCollection lstUsers = new DKAuthorizationMgmtICM(_ds).listPrivileges();
                users= new int[numusers];                        
                dkIterator iter = lstUsers.createIterator();
                boolean anyMoreUsers = true;
                while(iter.more() && anyMoreUsers) {
                    DKPrivilegeICM e = (DKPrivilegeICM)iter.next();
                    for (int jj=0; jj<numusers; jj++){
                        // Privilege names match case-insensitively. A name with no matching
                        // privilege leaves 0 in its slot.
                        if ( e.getName().equalsIgnoreCase(proValue[jj])) {
                            users[jj]=(int)e.getID();
                        }
                    }
                }
                // IDs are stored in the order of the given names, including any 0 for an unmatched
                // name.
                for (int jj=0;jj<numusers;jj++){
                    opUsers.store((short) 85, users[jj]); //int
                }
            }
            // The filter count is the number of privilege names given, or 0 when there are none.
            stmt.setInt(15, filter);
            opUsers.setLobParameters(16);
        } else {
                stmt.setInt(15, filter);
                opUsers.setLobParameters(16);
        }
        
        if (logger.isEnabled_debug()){ 
            logger.debug("- PItemTypeDefImpICM::prepareGetItemTypeSP");
        }

        // The caller executes the statement held by the returned parameter list and reads its
        // result set.
        return opItemType;  
    }

  /**
   * Runs the item type stored procedure and turns any nonzero return code into a DKUsageError.
   * Codes 7120 and 7917 get their own messages, and every other nonzero code falls through to the
   * generic message.
   */
  private void executeGetItemTypeSP(PSpParmICM sp_parm_) throws DKException, Exception
  {
    int rc;
    this._ds.callSP(sp_parm_);

    rc = sp_parm_.returnCode();

    if (rc != 0)
    {
      try
      {
        // The statement is closed before throwing so a failed call does not leave it open. A
        // failure to close is only logged, so the usage error below is still the one raised.
        sp_parm_.statement().close();
      }
      catch (Exception ex)
      {
        this.logger.info(PDKLogUtil.format_msg_exception(ex));
      }
      String field1 = sp_parm_.getState();

      switch (rc)
      {
      case 7120:
        throw new DKUsageError(
          DKMessageICM.getMessage(3654, rc), 3654, field1, rc);
      case 7917:
        throw new DKUsageError(
          DKMessageICM.getMessage(3721, rc), 3721, field1, rc);
      }

      throw new DKUsageError(
        DKMessageICM.getMessage(3742, rc), 3742, field1, rc);
    }
  }

  /**
   * Element order follows the Hashtable's iteration order, which is unspecified, so callers must
   * not rely on it.
   */
  private dkCollection genItemTypeCollection(Hashtable items)
    throws DKException, Exception
  {
    dkCollection diter = new DKSequentialCollection();

    for (DKItemTypeDefICM item : (Collection<DKItemTypeDefICM>) items.values()) {
      diter.addElement(item);
    }

    return diter;
  }

  /**
   * Context slots used here are 0 (items by id), 2 (items by name) and 4 (collection). A null
   * result set returns without touching them.
   */
  private void getItemTypeInfo(Object[] context, ResultSet rst)
    throws DKException, Exception
  {
    DKItemTypeDefICM item = null;

    if (this.logger.isEnabled_debug()) this.logger.debug("+ PItemTypeDefImpICM::getItemTypeInfo");

    if (rst == null)
    {
      return;
    }

    Hashtable ids = (Hashtable)context[0];
    Hashtable names = (Hashtable)context[2];
    dkCollection diter = (dkCollection)context[4];

    while (rst.next()) {
      int id = rst.getInt(3);
      item = getItemTypeData(rst);
      ids.put(new Integer(id), item);
      // If two rows share a name, the later row replaces the earlier one in this map, while the
      // collection keeps both.
      names.put(item.getName(), item);
      diter.addElement(item);
    }
    if (this.logger.isEnabled_debug()) this.logger.debug("- PItemTypeDefImpICM::getItemTypeInfo");
  }

  private DKItemTypeDefICM getItemTypeData(ResultSet rst)
    throws DKException, Exception
  {
    // getLSVer is called while this flag is false. isLS_8_3 stays true until then, and it decides
    // how column 5 is decoded below.
    if (!this.isLSVersionRetrieved){
      getLSVer();
    }

    DKItemTypeDefICM item = new DKItemTypeDefICM(this._ds);

    String itemTypeName = rst.getString(1);

    int itemTypeId = rst.getInt(3);

    int classification = rst.getShort(4);

    int XDOClassID = rst.getInt(12);

    itemTypeName = PSysAdminUtilICM.mq(itemTypeName);

    item.setName(itemTypeName);
    item.setItemTypeName(itemTypeName);
    item.setDescription(rst.getString(2));
    item.setItemTypeId(itemTypeId);
    item.setClassification((short)classification);

    if (this.isLS_8_3){
      // upper bits hold the default ACL choice, the lowest bit the item level ACL flag
      int acl_int = rst.getShort(5);
    	// For example, a stored value of 5 gives default ACL choice 2 and item level ACL flag 1.
    	item.setDefaultACLChoice((short) (acl_int >> 1));
    	item.setItemLevelACLFlag((short) (acl_int & 1));
    }else{
      item.setItemLevelACLFlag(rst.getShort(5));
    }
    item.setItemTypeACLCode(rst.getInt(6));
    item.setDefaultRMCode(rst.getShort(7));
    item.setDefaultCollCode(rst.getShort(8));
    item.setDefaultPrefchCollCode(rst.getShort(9));
    item.setDefaultRetentionUnit(rst.getShort(10));
    item.setDefaultItemRetention(rst.getInt(11));

    int varl_autolink = rst.getShort(13);
    // Only a value of exactly 1 turns auto link on; any other value leaves the item's default.
    if (varl_autolink == 1) {
      item.setAutoLinkEnable(true);
    }
    item.setAutoLinkSMS(rst.getShort(14));
    item.setVersionControl(rst.getShort(19));

    item.setVersionMax(rst.getShort(20));

    item.setItemEventFlag(rst.getShort(21));

    item.setProcessName(rst.getString(24));

    item.setDefaultPriority(rst.getInt(25));

    // With no classification or no XDO class id, the names are blank and the raw id is kept. A
    // cache miss below ends the same way.
    if ((classification == 0) || (XDOClassID == 0)) {
      item.setXDOClassName("");
      item.setJavaXDOClassName("");
      item.setXDOClassID(XDOClassID);
    }
    else
    {
      DKXDOClassificationDefICM xdoclsDef = this._defCache.getXDOClass(XDOClassID);

      if (xdoclsDef != null) {
        item.setXDOClassName(xdoclsDef.getName());
        item.setJavaXDOClassName(xdoclsDef.getJavaXdoClassName());
        item.setXDOClassID(xdoclsDef.getId());
      } else {
        item.setXDOClassName("");
        item.setJavaXDOClassName("");
        item.setXDOClassID(XDOClassID);
      }
    }

    return item;
  }

  /**
   * Context slots used here are 1 (views by id), 3 (views by name) and 5 (collection). Rows for
   * which no view can be built are skipped.
   */
  private void setComponentViewInfo(Object[] context, Hashtable cache, ResultSet rst)
    throws DKException, Exception
  {
    DKComponentTypeViewDefICM compView = null;
    if (this.logger.isEnabled_debug()) this.logger.debug("+ PItemTypeDefImpICM::setComponentViewInfo");

    Hashtable ctViewIds = (Hashtable)context[1];
    Hashtable cvNames = (Hashtable)context[3];
    dkCollection diter = (dkCollection)context[5];

    while (rst.next()) {
      compView = getComponentViewInfo(cache, rst);

      if (compView != null) {
        ctViewIds.put(new Integer(compView.getComponentViewId()), compView);

        cvNames.put(compView.getName(), compView);
        diter.addElement(compView);
      }
    }
    if (this.logger.isEnabled_debug()) this.logger.debug("- PItemTypeDefImpICM::setComponentViewInfo");
  }

  /**
   * Each row attaches one attribute to a component view already loaded into context slot 1. Rows
   * for an unknown view are logged and skipped, and rows with attribute id 0 are ignored.
   */
  private void setComponentViewAttrInfo(Object[] context_, PTempAttrDefCacheICM itemTypeDefAttrCache, PTempAttrGroupDefCacheICM attrGroupCache, ResultSet rst)
    throws DKException, Exception
  {
    if (this.logger.isEnabled_debug()) this.logger.debug("+ PItemTypeDefImpICM::setComponentViewAttrInfo");

    Hashtable ctViewIds = (Hashtable)context_[1];

    DKComponentTypeViewDefICM compView = null;
    DKComponentTypeAttrGroupDefICM compAttrGroup = null;

    if (rst != null)
    {
      while (rst.next())
      {
        int attrGroupId = rst.getInt(4);
        int attrId = rst.getInt(3);
        int compViewId = rst.getInt(2);

        compView = (DKComponentTypeViewDefICM)ctViewIds.get(new Integer(compViewId));

        if (compView == null)
        {
          if (this.logger.isEnabled_info()) {
            this.logger.info("*************");
            this.logger.info("Could not locate compTypeView in cache for : AttrID : " + attrId + " GroupID : " + 
              attrGroupId + "CompTypeViewID : " + 
              compViewId);
          }

        }
        else if (attrId != 0)
        {
          int compareId = 0;

          // key: component type id in the upper 16 bits, attribute group id in the lower ones
          compareId = compView.getComponentTypeId();

          // For example, component type 3 and group 5 give 3 << 16 | 5 = 196613. Keys stay
          // distinct only while the group id is below 65536.
          compareId <<= 16;
          compareId |= attrGroupId;

          Integer compId = new Integer(compareId);

          compAttrGroup = (DKComponentTypeAttrGroupDefICM)this._hCompAttrGroup.get(compId);
          boolean add = true;

          if (compAttrGroup != null)
          {
            // A cached group is added only if the view has no group with the same name yet.
            add = isUniqueAttrGroup(compView, compAttrGroup);
            if (add)
            {
              compView.addAttrGroup(compAttrGroup);
              compView.setEntityAttrGroupRetrieved(true);
            }

          }
          else
          {
            DKAttrGroupDefICM genAttrGroup = null;
            DKAttrDefICM attr = null;

            attr = getComponentViewAttrInfo(rst, itemTypeDefAttrCache);

            // Group id 0 means the attribute belongs to the view itself rather than to a group.
            if (attrGroupId == 0)
            {
              compView.addAttr(attr);
            }
            else
            {
              Vector compViewAttrGroups = compView.getAttrGroups(95);

              boolean found_attrgrp_in_cl = false;
              int listSize = 0;

              if (compViewAttrGroups != null)
              {
                listSize = compViewAttrGroups.size();
              }

              // Reuse the view's existing group with this id, so later rows of the same group add
              // to one object.
              for (int z = 0; (!found_attrgrp_in_cl) && (z < listSize); z++)
              {
                compAttrGroup = (DKComponentTypeAttrGroupDefICM)compViewAttrGroups.elementAt(z);

                if (attrGroupId == compAttrGroup.getID())
                {
                  found_attrgrp_in_cl = true;
                }
              }

              if (!found_attrgrp_in_cl)
              {
                // Without a temporary group cache, the definition comes from the datastore
                // definition cache.
                if (attrGroupCache == null)
                {
                  genAttrGroup = this._defCache.getAttrGroup(attrGroupId);
                }
                else {
                  genAttrGroup = attrGroupCache.getAttrGroup(attrGroupId);
                }

                compAttrGroup = new DKComponentTypeAttrGroupDefICM(this._ds);

                getGenericAttrGroupInfo(compAttrGroup, genAttrGroup, false);

                compAttrGroup.setComponentTypeId(compView.getComponentViewId());
                compAttrGroup.setComponentTypeName(compView.getName());
                compAttrGroup.setRetrieved(true);
                compAttrGroup.setIsView(true);
                compView.addAttrGroup(compAttrGroup);
                // A fresh list is set here so the addAttr call below starts from an empty group.
                compAttrGroup.setAttrs(new Vector());
              }

              compAttrGroup.addAttr(attr);

            }

            String compValue = attr.getViewCompareValue();

            short compOperator = attr.getViewOperator();

            // The view's filter attribute is the last row that has both a compare value and a
            // nonzero operator.
            if ((compValue != null) && 
              (compValue.length() != 0) && (compOperator != 0))
            {
              compView.setFilterAttrName(attr.getName());

              if (this.logger.isEnabled_debug()) {
                this.logger.debug("PItemTypeDefImpICM::setComponentViewAttrInfoInfo() - set Filter Attr : " + attr.getName());

                this.logger.debug("compare Value : " + compValue);
                this.logger.debug("compare Operator : " + compOperator);
              }

            }

            compView.setEntityAttrRetrieved(true);
            compView.setEntityAttrGroupRetrieved(true);
            compView.setComponentModified(false);
          }
        }
      }
    }
    if (this.logger.isEnabled_debug()) this.logger.debug("- PItemTypeDefImpICM::setComponentViewAttrInfo");
  }

  /**
   * Names are compared ignoring case. Groups with a null or empty name never count as duplicates,
   * and a view with no group list always yields true.
   */
  private boolean isUniqueAttrGroup(DKComponentTypeViewDefICM compView, DKComponentTypeAttrGroupDefICM compAttrGroup)
    throws DKException, Exception
  {
    Vector compViewAttrGroups = compView.getAttrGroups(95);

    DKComponentTypeAttrGroupDefICM compAttrGroup3 = null;
    int listSize = 0;
    boolean unique = true;
    String attrGroupName = null;

    if (compViewAttrGroups != null)
    {
      listSize = compViewAttrGroups.size();
    }

    for (int z = 0; unique && (z < listSize); z++) {
      compAttrGroup3 = (DKComponentTypeAttrGroupDefICM)compViewAttrGroups.elementAt(z);

      attrGroupName = compAttrGroup3.getName();

      if ((attrGroupName != null) && 
        (attrGroupName.length() != 0) && 
        (attrGroupName.equalsIgnoreCase(compAttrGroup.getName())))
      {
        unique = false;
      }

    }

    return unique;
  }

  /**
   * Context slots used here are 0 (item type views by id), 1 (component views by id), 2 (views by
   * name), 4 (collection) and 5 (child views). The cache maps item type id to item type.
   */
  private void setItemTypeViewInfo(Object[] context, Hashtable cache, ResultSet rst)
    throws DKException, Exception
  {
    if (this.logger.isEnabled_debug()) this.logger.debug("+ PItemTypeDefImpICM::setItemTypeViewInfo");

    Hashtable ctViews = (Hashtable)context[1];
    Hashtable itViews = (Hashtable)context[0];
    Hashtable itvNames = (Hashtable)context[2];
    dkCollection diter = (dkCollection)context[4];
    dkCollection childViewCollection = (dkCollection)context[5];

    while (rst.next()) {
      DKComponentTypeViewDefICM compView = null;
      DKItemTypeViewDefICM itemTypeView = null;
      DKItemTypeDefICM itemType = null;

      int compViewId = rst.getInt(3);

      compView = (DKComponentTypeViewDefICM)ctViews.get(new Integer(compViewId));

      if (compView == null) {
        continue;
      }
      getItemTypeViewInfo(compView, rst);

      int itemTypeId = compView.getItemTypeId();

      itemType = (DKItemTypeDefICM)cache.get(new Integer(itemTypeId));

      // Root views are registered even when their item type is missing from the cache.
      if (compView.isRoot()) {
        itViews.put(new Integer(compView.getItemTypeViewId()), compView);

        itvNames.put(compView.getName(), compView);
        diter.addElement(compView);
      }
      if (itemType == null)
      {
        continue;
      }
      compView.setItemTypeName(itemType.getName());
      compView.setItemTypeId(itemTypeId);

      // Only a view with parent id 0 is treated as an item type view; it takes its settings from
      // the item type.
      if (compView.getParentId() == 0) {
        itemTypeView = (DKItemTypeViewDefICM)compView;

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
        itemTypeView.setProcessName(itemType.getProcessName());
        itemTypeView.setDefaultPriority(itemType.getDefaultPriority());

        setChildViews(itemTypeView, childViewCollection);

        Vector itemTypeV = itemType.getItemTypeViewFromMemory();

        // This check runs before addItemTypeView, so the first view loaded for an item type
        // becomes its active view.
        if ((itemTypeV == null) || (itemTypeV.size() == 0)) {
          this._defCache.setActiveItemTypeViewInternal(itemType, itemTypeView);
        }

        itemType.addItemTypeView(itemTypeView);
      }
    }

    if (this.logger.isEnabled_debug()) this.logger.debug("- PItemTypeDefImpICM::setItemTypeViewInfo");
  }

  /**
   * Context slots used here are 0 (item types by id) and 1 (component types by id). Entries for
   * component types not in the cache are skipped.
   */
  private void setTextIndexDefInfo(Object[] context_, Object[] context2_, ResultSet rs) throws DKException, Exception
  {
    if (this.logger.isEnabled_debug()) this.logger.debug("+ PItemTypeDefImpICM::setTextIndexDefInfo");

    Hashtable itemTypeCache = (Hashtable)context_[0];
    Hashtable componentTypeCache = (Hashtable)context_[1];
    TextIndexCursorHandlerICM textIndexHandler = new TextIndexCursorHandlerICM(this._ds.getDBType());

    textIndexHandler.cursor(rs);

    for (int i = 0; i < textIndexHandler.textIndexes(); i++)
    {
      dkTextIndexICM txtDef = textIndexHandler.textIndex(i);

      int compTypeId = textIndexHandler.componentTypeId(i);

      String colName = textIndexHandler.columnName(i);

      DKComponentTypeDefICM compTypeDef = (DKComponentTypeDefICM)componentTypeCache.get(new Integer(compTypeId));

      if (compTypeDef == null) {
        continue;
      }
      int itemTypeId = compTypeDef.getItemTypeId();

      int attrId = getAttrIdFromColumnName(colName);

      Object attrRef = null;

      // A TIEREF column maps to attribute 20, which is looked up in RESOURCETEXT first and then in
      // DOCCHILDATTRS.
      if (colName.equals("TIEREF"))
      {
        DKAttrGroupDefICM attrGrp = (DKAttrGroupDefICM)compTypeDef.getAttrGroup("RESOURCETEXT");

        DKAttrGroupDefICM attrGrp2 = (DKAttrGroupDefICM)compTypeDef.getAttrGroup("DOCCHILDATTRS");

        Vector vAttrs = null;
        Vector vAttrs2 = null;

        if (attrGrp != null)
        {
          vAttrs = attrGrp.getAttrs(90);
        }

        attrRef = getAttrFromGroup(vAttrs, attrId);

        if (attrRef == null)
        {
          if (attrGrp2 != null)
          {
            vAttrs2 = attrGrp2.getAttrs(90);
          }

          attrRef = getAttrFromGroup(vAttrs2, attrId);
        }
      }
      else {
        attrRef = compTypeDef.getAttr(attrId);
      }

      if (null != attrRef) {
        ((DKAttrDefICM)attrRef).setTextIndex(txtDef);
      }
      if (colName.equals("TIEREF"))
      {
        ((DKItemTypeDefICM)itemTypeCache.get(new Integer(itemTypeId))).setTextIndex(txtDef);
      }

      // Views are updated only when views were passed in and the attribute was found on the
      // component type.
      if ((attrRef != null) && (context2_ != null)) {
        processTextIndexViewDefInfo(context2_, txtDef, compTypeId, colName);
      }

    }

    if (this.logger.isEnabled_debug()) this.logger.debug("- PItemTypeDefImpICM::setTextIndexDefInfo");
  }

  /**
   * Returns the first attribute in the list with the given id. A null list or no match returns
   * null.
   */
  DKAttrDefICM getAttrFromGroup(Vector aList, int id)
  {
    int bound;
    if (aList == null) {
      return null;
    }

    bound = aList.size();

    for (int i = 0; i < bound; i++) {
      DKAttrDefICM attr = (DKAttrDefICM)aList.elementAt(i);
      if (attr.getId() == id)
        return attr;
    }
    return null;
  }

  private void setTextIndexDefInfoForView(Object[] context2_, ResultSet rs)
    throws DKException, Exception
  {
    if (this.logger.isEnabled_debug()) this.logger.debug("+ PItemTypeDefImpICM::setTextIndexDefInfoForView");
    TextIndexCursorHandlerICM textIndexHandler = new TextIndexCursorHandlerICM(this._ds.getDBType());

    textIndexHandler.cursor(rs);
    for (int i = 0; i < textIndexHandler.textIndexes(); i++)
    {
      processTextIndexViewDefInfo(context2_, textIndexHandler.textIndex(i), textIndexHandler.componentTypeId(i), textIndexHandler.columnName(i));
    }

    if (this.logger.isEnabled_debug()) this.logger.debug("- PItemTypeDefImpICM::setTextIndexDefInfoForView");
  }

  /**
   * Every component type view whose component type id equals hashId gets the text index, not just
   * the first one.
   */
  private void processTextIndexViewDefInfo(Object[] context2_, dkTextIndexICM txtDef, int hashId, String colName)
    throws DKException, Exception
  {
    Hashtable itemTypeViewCache = (Hashtable)context2_[0];
    Hashtable componentTypeViewCache = (Hashtable)context2_[1];
    DKItemTypeViewDefICM itemTypeViewDef = null;
    int itemTypeViewId = -1;
    for (DKComponentTypeViewDefICM ctvDef : (Collection<DKComponentTypeViewDefICM>) componentTypeViewCache.values()) {

      int compTypeId = ctvDef.getComponentTypeId();

      if (compTypeId != hashId) {
        continue;
      }
      int attrId = getAttrIdFromColumnName(colName);

      Object attrRef = null;

      if (colName.equals("TIEREF"))
      {
        DKAttrGroupDefICM attrGrp = (DKAttrGroupDefICM)ctvDef.getAttrGroup("RESOURCETEXT");

        DKAttrGroupDefICM attrGrp2 = (DKAttrGroupDefICM)ctvDef.getAttrGroup("DOCCHILDATTRS");

        Vector vAttrs = null;
        Vector vAttrs2 = null;

        if (attrGrp != null)
        {
          vAttrs = attrGrp.getAttrs(90);
        }

        attrRef = getAttrFromGroup(vAttrs, attrId);

        if (attrRef == null)
        {
          if (attrGrp2 != null)
          {
            vAttrs2 = attrGrp2.getAttrs(90);
          }

          attrRef = getAttrFromGroup(vAttrs2, attrId);
        }
      }
      else
      {
        attrRef = ctvDef.getAttr(attrId);
      }

      if (null != attrRef) {
        ((DKAttrDefICM)attrRef).setTextIndex(txtDef);
      }
      if (colName.equals("TIEREF"))
      {
        itemTypeViewId = ctvDef.getItemTypeViewId();
        itemTypeViewDef = (DKItemTypeViewDefICM)itemTypeViewCache.get(new Integer(itemTypeViewId));

        itemTypeViewDef.setTextIndex(txtDef);
      }
      
    }
  }

  /**
   * A null attribute collection makes this a no-op. Only entries for compTypeId are applied, and
   * within them the first attribute with the matching int id.
   */
  private void setTextIndexDefInfo(dkCollection attrs, int compTypeId, ResultSet rs) throws DKException, Exception
  {
    if (attrs == null) {
      return;
    }

    TextIndexCursorHandlerICM textIndexHandler = new TextIndexCursorHandlerICM(this._ds.getDBType());

    textIndexHandler.cursor(rs);

    int cmpctId = -1;

    String colName = null;
    int attrId = -1;
    dkIterator diterator;
    for (int i = 0; i < textIndexHandler.textIndexes(); i++)
    {
      dkTextIndexICM txtDef = textIndexHandler.textIndex(i);

      cmpctId = textIndexHandler.componentTypeId(i);

      colName = textIndexHandler.columnName(i);

      if (cmpctId != compTypeId) {
        continue;
      }

      attrId = getAttrIdFromColumnName(colName);

      // only the attribute whose id matches the column gets the text index
      DKAttrDefICM attrRef = null;
      for (diterator = attrs.createIterator(); diterator.more(); ) {
        DKAttrDefICM candidate = (DKAttrDefICM)diterator.next();
        if (attrId == candidate.getIntId())
        {
          attrRef = candidate;
          break;
        }
      }

      if (null != attrRef)
        attrRef.setTextIndex(txtDef);
    }
  }

  /**
   * TIEREF maps to 20. Any other name must carry the numeric id after its first four characters,
   * so a name like ATTR1005 gives 1005. A non-numeric suffix throws NumberFormatException, and a
   * name shorter than four characters throws StringIndexOutOfBoundsException.
   */
  private int getAttrIdFromColumnName(String colName)
    throws DKException, Exception
  {
    int attrId = -1;
    if (colName.equals("TIEREF")) {
      attrId = 20;
    }
    else
    {
      attrId = Integer.parseInt(colName.substring(4));

    }

    return attrId;
  }   
  
  /**
   * Reads columns 3 to 8 and 12 to 18 of the current row, turning null strings into "". When aAttr
   * is null the definition is only returned.
   */
  private DKTextIndexDefICM setAttrTextIndexInfo(DKAttrDefICM aAttr, ResultSet rs) throws DKException, Exception
  {
    DKTextIndexDefICM aTextIndexDef = new DKTextIndexDefICM();    
    aTextIndexDef.setIndexCCSID(rs.getInt(3));          // ccsid/index
    aTextIndexDef.setModelCCSID(rs.getInt(4));          // ccsid/model
    aTextIndexDef.setMinChanges(rs.getInt(5));          // min changes/index
    aTextIndexDef.setCommitCount(rs.getInt(6));         // commit count
    if(rs.getString(7) == null)                         // language code
      aTextIndexDef.setIndexLangCode("");
    else
      aTextIndexDef.setIndexLangCode(rs.getString(7));

    if(rs.getString(8)==null)	                          // index format
      aTextIndexDef.setFormat("");
    else
      aTextIndexDef.setFormat(rs.getString(8));

    if(rs.getString(12)==null)	                        // update frequency
      aTextIndexDef.setUpdateFrequency("");
    else
      aTextIndexDef.setUpdateFrequency(rs.getString(12));

    if(rs.getString(13)==null)	                        // index directory
      aTextIndexDef.setIndexDir("");
    else
      aTextIndexDef.setIndexDir(rs.getString(13));

    if(rs.getString(14)==null)	                        // working directory
      aTextIndexDef.setWorkingDir("");
    else
      aTextIndexDef.setWorkingDir(rs.getString(14));

    if(rs.getString(15)==null)                          // model name
      aTextIndexDef.setModelName("");
    else
      aTextIndexDef.setModelName(rs.getString(15));

    if(rs.getString(16)==null)                          // model file
      aTextIndexDef.setModelFile("");
    else
      aTextIndexDef.setModelFile(rs.getString(16));

    if(rs.getString(17) == null)                        // UDF Name
      aTextIndexDef.setUDFName("");
    else
      aTextIndexDef.setUDFName(rs.getString(17));

    if(rs.getString(18) == null)                        // UDF schema
      aTextIndexDef.setUDFSchema("");
    else
      aTextIndexDef.setUDFSchema(rs.getString(18));

    if (aAttr != null)
      aAttr.setTextIndexDef(aTextIndexDef);
    return aTextIndexDef;
   
  }
  
  private void setAutoLinkInfo(Hashtable cTypeList, ResultSet rs) throws DKException, Exception
  { 
    if (logger.isEnabled_debug()) {
      logger.debug("+ PItemTypeDefImpICM::setAutoLinkInfo");
    }
    
    while(rs.next())
    {
      int sourceEntityId=rs.getInt(1);
      int sourceCompTypeId=rs.getInt(2);
      int targetEntityId=rs.getInt(3);
      int targetCompTypeId=rs.getInt(4);
      Integer key = new Integer(targetEntityId);
      // Rules are keyed by target entity id; rows whose target is not in cTypeList, or maps to a
      // different id, are skipped.
      DKItemTypeDefICM tmpItemType = (DKItemTypeDefICM)cTypeList.get(key);
      if(tmpItemType == null)
        continue;
      if(tmpItemType.getItemTypeId() != targetEntityId)
        continue;
      DKAutoLinkDefICM autolink = 
        new DKAutoLinkDefICM(_ds);
      autolink.setSourceEntityId(sourceEntityId);
      autolink.setSourceCompTypeId(sourceCompTypeId);
      autolink.setTargetEntityId(targetEntityId);
      autolink.setTargetCompTypeId(targetCompTypeId);
      autolink.setLinkTypeId(rs.getInt(5));
      autolink.setAttributeId(rs.getInt(6));
      int aGroupId = rs.getInt(7);
      autolink.setAttrGroupId(aGroupId);
      // A group id of 0 or below means the rule has no attribute group.
      if(aGroupId <= 0)
        autolink.setAttrGroupName("");
      autolink.setSequenceNo(rs.getShort(8));
      tmpItemType.addAutoLinkRule(autolink);
    }
    
    if (logger.isEnabled_debug()) {
      logger.debug("- PItemTypeDefImpICM::setAutoLinkInfo");
    }
      
  }
  
  private void setItemTypeRelationsInfo(Hashtable cTypeList, ResultSet rs)
    throws DKException, Exception
  {

    if (logger.isEnabled_debug()) {
      logger.debug("+ PItemTypeDefImpICM::setItemTypeRelationsInfo");
    }

    while (rs.next()) {
      int sourceItemTypeId = rs.getInt(1);
      int targetItemTypeId = rs.getInt(2);
      Integer key = new Integer(sourceItemTypeId);

      // Relations are attached to their source item type, so rows with an unknown source are
      // dropped.
      DKItemTypeDefICM sourceItemTypeDef =
        (DKItemTypeDefICM) cTypeList.get(key);
      if (sourceItemTypeDef == null)
        continue;

      key = new Integer(targetItemTypeId);
      DKItemTypeDefICM targetItemTypeDef =
        (DKItemTypeDefICM) cTypeList.get(key);

      DKItemTypeRelationDefICM itemTypeRel =
        new DKItemTypeRelationDefICM(_ds);

      itemTypeRel.setSourceItemTypeID(sourceItemTypeId);
      itemTypeRel.setSourceItemTypeName(sourceItemTypeDef.getName());

      // A target missing from cTypeList still yields a relation, with only the target id set and
      // no target name.
      if (targetItemTypeDef != null)
        itemTypeRel.setTargetItemTypeName(targetItemTypeDef.getName());

      itemTypeRel.setTargetItemTypeID(targetItemTypeId);
      itemTypeRel.setDefaultRMCode(rs.getShort(3));
      itemTypeRel.setDefaultCollCode(rs.getShort(4));

      itemTypeRel.setDefaultACLCode(rs.getInt(5));
      itemTypeRel.setDefaultPrefetchCollCode(rs.getShort(6));
      itemTypeRel.setVersionControl(rs.getShort(7));

      sourceItemTypeDef.addItemTypeRelation(itemTypeRel);
    }

    if (logger.isEnabled_debug()) {
      logger.debug("- PItemTypeDefImpICM::setItemTypeRelationsInfo");
    }
  }
  
  
  // listItemTypeAttrs
  //
  dkCollection listItemTypeAttrs(String cName) 
    throws DKException, Exception
  {
    return (dkCollection)getComponentTypes1(-1, cName, 8, true);
  }
  
  // listItemTypeAttrGroup
  //
  dkCollection listItemTypeAttrGroup(String aGroupName) 
    throws DKException, Exception {
    // A null or empty group name is rejected; the message then ends with "null" or nothing.
    if (aGroupName == null || aGroupName.equals(""))
    { 
      throw new DKUsageError(
		                 DKMessage.getMessage(400)
		                 + aGroupName , 400);
    }
    
    return (dkCollection)getComponentTypes1(-1, aGroupName, 9, true);
  }
  
  // listComponentTypeAttrsInGroup
  //
  dkCollection listComponentTypeAttrsInGroup(String aGroupName) 
    throws DKException, Exception {
    if (aGroupName == null || aGroupName.equals(""))
    { 
      throw new DKUsageError(
		                 DKMessage.getMessage(400)
		                 + aGroupName , 400);
    }
    
    return (dkCollection)getComponentTypes1(-1, aGroupName, 22, false);
  }
  
  // addItemType
  //
  int addItemType( DKItemTypeDefICM aItemType )
    throws DKAlreadyExistException, DKException, Exception
  {
    if (logger.isEnabled_debug()) {
      logger.debug("+ PItemTypeDefImpICM::addItemType");
    }
    
    int ptID = 0;  
    int ccID = -1;
    boolean bFirst = true;   
    // Set only after defineItemType succeeds, so failures before that point (including the checks
    // above) never trigger cleanUpItemType, while any later failure does.
    boolean bDefined = false;   // set once the item type has been defined, so it must be cleaned up on error
    _addItemTypeVec = null;       
    
    // Adding an item type is refused while a transaction flag is set.
    if ( _ds.txManager().getTxFlag() != 0 )       
    {
      throw new DKUsageError( 
        DKMessageICM.getMessage(5048)
        , 5048 );
    }
    if( aItemType.getClassification() == 3 &&
      aItemType.hasSubEntities()) {
      throw new DKUsageError( DKMessageICM.getMessage(4165)
        , 4165 );  
    }
    if (aItemType.getClassification() == 3 &&   
      aItemType.getAutoLinkEnable() )
    {
      throw new DKUsageError( DKMessageICM.getMessage(4165) +
	  " Or can not be autolink enable."
	  , 4165 );  	
    }
    
    if( !_ds.textSearchEnabled()
      && aItemType.isTextSearchable() )
    {
      String strTmp = DKMessageICM.getMessage(5206);
      strTmp += " (" + aItemType.getName() +") is text search enabled ";
      throw new DKException( strTmp, 5206 );
    }
   
    try  
    {
      ptID = defineItemType( aItemType, (short)1 );       
      aItemType.setItemTypeId(ptID);        
      bDefined = true;
      ccID = aItemType.getClassification();   
      //Deletion trigger event registration is not allowed
      //if the item type classification is 0 or 3
      if( (aItemType.getItemEventFlag() & 0x20) > 0
        && ( 
        ccID == 0 
        || ccID == 3
        )
        )
      {
        throw new DKUsageError(DKMessageICM.getMessage(7252),
                               7252 );
      }
      if (ccID == 2 ){	  
        DKComponentTypeDefICM subEntity = (DKComponentTypeDefICM) aItemType
              .createSubEntity() ;
        
        // cleanUpItemType removes this sub-entity by the same "ICMParts" plus item type id name,
        // so both must change together.
        subEntity.setName(new String("ICMParts" + ptID)) ; 
        subEntity.setDescription(new String("ICMParts" + ptID)) ; 
        subEntity.setParentId(aItemType.getComponentTypeId()) ; 
        subEntity.setItemTypeId(aItemType.getItemTypeId()) ; 
        subEntity.setDeleteRule((short)1) ;
        
        // Versioning type 1 gives class 1, while 0 and 2 give class 2; any other value leaves the
        // sub-entity's class as created.
        if(aItemType.getVersioningType() == 1){
          subEntity.setComponentTypeClass((short)1) ; 
        }else if(aItemType.getVersioningType() == 2 ){
          subEntity.setComponentTypeClass((short)2);
        }
        if(aItemType.getVersioningType() == 0){
          subEntity.setComponentTypeClass((short)2);
        }
        
        // check for text search
        if ( aItemType.isTextSearchable() )
          subEntity.addAttr(aItemType.getTextSearchAttr()) ; 
        else {
          // Without its own text search attribute, the parts sub-entity gets a default one with
          // group member id 20, the id cleanUpItemType removes.
          DKAttrDefICM aTextSearch = new DKAttrDefICM(_ds);
          aTextSearch.setGroupMemberId(20);
          aTextSearch.setTextSearchable(true);
          aTextSearch.setSequenceNo((short)1);
          aTextSearch.setAttrFlag((short)3);
          subEntity.addAttr(aTextSearch);
        } // check for text search attributes
       	
        aItemType.addSubEntity(subEntity) ; 
      }
      
      addCompType( aItemType, bFirst );    
      
      checkAutoLinks(aItemType);        
      
      if (_addItemTypeVec != null)
      {
        _addItemTypeVec.clear();
        _addItemTypeVec = null;      
      }
    }
    catch ( DKAlreadyExistException dktmpe )
    {
      if( bDefined )
      { 
        cleanUpItemType( aItemType );      
      }         
      throw dktmpe;
    }
    catch ( DKException dktme )
    {
      if( bDefined )
      {        
        cleanUpItemType( aItemType );      
      }      
      throw dktme;      
    }
    catch ( Exception ex )
    {
      if( bDefined )
      {
        cleanUpItemType( aItemType );      
      }           
      logger.error(PDKLogUtil.format_msg_exception(ex));
      // Any other exception is logged and rethrown as DKException with only its message, after the
      // item type is cleaned up.
      throw new DKException(ex.getMessage());
    }
    
    if (logger.isEnabled_debug()) {
      logger.debug("- PItemTypeDefImpICM::addItemType");
    }
    
    return ptID;
  }
  
  private void cleanUpItemType( DKItemTypeDefICM aItemType )
    throws DKAlreadyExistException, DKException, Exception
  {
    if (logger.isEnabled_debug()) {
      logger.debug("+ PItemTypeDefImpICM::cleanUpItemType");
    }
    
    // Each step swallows its own failure so the later steps still run; cleanup is best effort and
    // never replaces the caller's original exception.
    try {
      delItemType( aItemType );         
    } 
    catch ( Exception ex )
    { }
    
    if( aItemType.isTextSearchable() )
    {      
      try {
        aItemType.removeAttr(20);
      }
      catch (Exception ex)
      {  }  
    }        
    if (aItemType.getClassification() == 2)
    {
      try {
	    int itemtypeid = aItemType.getItemTypeId();
        aItemType.removeSubEntity("ICMParts"+itemtypeid) ; 
      } 
      catch ( DKException ex )
      { 
      }      
    }
    
    if (logger.isEnabled_debug()) {
      logger.debug("- PItemTypeDefImpICM::cleanUpItemType");
    }
  }
    
  private void cleanUpCompType()
    throws DKAlreadyExistException, DKException, Exception
  {  
   
    if ( _addItemTypeVec != null )
    {
      int k = 0;          
      int count = _addItemTypeVec.size();
      DKComponentTypeDefICM cType = null;            
      
      // drop in reverse order, from the child to the parent      
      k = count;
      // Every drop is attempted even if an earlier one fails, so one stuck type does not leave the
      // rest defined.
      while ( --k >= 0 )
      {
        cType = (DKComponentTypeDefICM)_addItemTypeVec.elementAt(k);
        try { 
          defineComponentType( cType, (short)3 );
        }
        catch ( Exception exin )
        { }                                               
      }           
      _addItemTypeVec.clear();
      _addItemTypeVec = null;
    } 
  }
  
  // addCompType
  //
  int addCompType(DKComponentTypeDefICM aCompType, boolean bFirst)
    throws DKSizeOutOfBoundsException, DKException, 
    Exception, DKUsageError {
    
    int ret = -1;

    if ( _addItemTypeVec == null )
    {
      _addItemTypeVec = new Vector();
    }  
    // Recorded before defineComponentType, so a type whose define call fails is still dropped on
    // cleanup. Parents always precede their children in the vector, which cleanUpCompType relies
    // on to drop in reverse.
    _addItemTypeVec.addElement( aCompType );
    
    try
    { 
      int cID = -1;
      int k = 0, count = 0;
      DKComponentTypeDefICM cType;
      
      cID = defineComponentType( aCompType, (short)1 );
      aCompType.setComponentTypeId(cID);  

      // Only the root component type, with parent id 0, is the item type itself, so item type
      // relations are checked once per item type.
      if( aCompType.getParentId() == 0 )
      {                    
        checkItemTypeRelations((DKItemTypeDefICM)aCompType);                      
      }  
      
      buildCompType( cID );	          
       // generate Access Tables
      if ( bFirst )
      {
        ret = generateAccessModule(cID);
        
        if ( _ds.textSearchEnabled() )
        {	
          defineTextIndex( cID, (short)1 );
        }
      }
 
      // With no sub-entities the access module result is returned; a null or empty sub-entity
      // vector instead returns 0.
      if( !aCompType.hasSubEntities())
        return ret;    

      Vector attrVec = aCompType.getSubEntitiesFromMemory();
          
      if (attrVec == null)
      {
        return 0;
      }
      count = attrVec.size();

      if ( count == 0 )
        return 0;

      // iterating the sub entities collection
      for ( k = 0; k < count; k++ )
      {
        cType = (DKComponentTypeDefICM) attrVec.elementAt(k);
        cType.setParentId(aCompType.getComponentTypeId());
        cType.setItemTypeId(aCompType.getItemTypeId());
        // Recursion
        addCompType(cType, bFirst);
      
      } 
    }      
    catch ( DKAlreadyExistException dktmpe )
    {  
      // When a nested call has already cleaned up, _addItemTypeVec is null, so the repeated
      // cleanup in each enclosing frame does nothing.
      cleanUpCompType();  
      throw dktmpe;
    }
    catch ( DKException dktme )
    {     
      cleanUpCompType();
      throw dktme;
    }
    catch ( Exception ex )
    {     
      cleanUpCompType();      
      logger.error(PDKLogUtil.format_msg_exception(ex));
      throw new DKException(ex.getMessage());
    }
    
    return ret;
  }
  
  private void checkAutoLinks( DKItemTypeDefICM aItemType )
    throws DKException, Exception
  {
    boolean autoLink = aItemType.getAutoLinkEnable(); 
    String targetName;     
    DKSequentialCollection coll = null;
    
    // The server level is fetched once per instance; until then isLS_8_3 stays at its default of
    // true.
    if( !isLSVersionRetrieved )
      getLSVer();
    
    // process the AutoLinkRule collection
    coll = new DKSequentialCollection();
    DKSequentialCollection autoLinkRule = (DKSequentialCollection) aItemType.getAutoLinkRule();
    
    // A null rule collection returns before the enable check, so a disabled item type with no rule
    // collection passes.
    if( autoLinkRule == null )
      return; 
    
    if (autoLink)
    {
      ArrayList autoLinkSourceIDs = new ArrayList();
      dkIterator iter = autoLinkRule.createIterator();
      Integer sourceId = null;
      
      while(iter.more())
      {
        DKAutoLinkDefICM thisAutoLink = 
          (DKAutoLinkDefICM) iter.next();
        targetName = thisAutoLink.getTargetEntityName();
      // A negative target id means the item type being added, whose id is only known after
      // defineItemType.
      if (thisAutoLink.getTargetEntityId() < 0)
        thisAutoLink.setTargetEntityId (aItemType.getItemTypeId());
    if (thisAutoLink.getTargetCompTypeId() < 0)
        thisAutoLink.setTargetCompTypeId(((DKDatastoreDefICM)_ds.datastoreDef()).getCompIdByName(targetName));
        addAutoLink(thisAutoLink);        
        
        // On non-8.3 levels each rule is defined alone through the reused one-element collection.
        // On 8.3 the distinct positive source ids are gathered and all rules are processed
        // together after the loop.
        if (!isLS_8_3) {
          coll.addElement(thisAutoLink);
        
          defineAutoLink( 1, coll );            
            
          coll.removeAllElements();

        } else {
        	
          int srcId = thisAutoLink.getSourceEntityId();
          
          if (srcId > 0) {
            sourceId = new Integer(srcId);
          
            if (!autoLinkSourceIDs.contains(sourceId)) {
              autoLinkSourceIDs.add(sourceId); 
            }
          }
        }
      }
      coll = null;
      
      if ( isLS_8_3 )
      {
        processAutoLinksForAdd( autoLinkRule, autoLinkSourceIDs );
      }
    }                     
    else {
      // Rules present while autolink is disabled are a usage error.
      if (autoLinkRule.cardinality() > 0) {
        throw new DKUsageError(DKMessageICM.getMessage(3933),
          3933);    
      }
    }
  }
  
  // addAutoLink
  //
  void addAutoLink ( DKAutoLinkDefICM aAutoLink )
    throws DKException, Exception
  {
    // Only a negative source id is resolved from the source name. An empty name leaves it
    // unchanged, and a name missing from the definition cache sets both ids to -1.
    if ( aAutoLink.getSourceEntityId() < 0 )
    {
      DKItemTypeDefICM itemtype = null;
      String entityName = aAutoLink.getSourceEntityName();
      int entityID = -1;
      int cID = -1;
      if ( entityName != null
        && entityName.length() != 0 )
      {            
        itemtype = _defCache.getItemType( entityName );
        if ( itemtype != null )
        {
          entityID = itemtype.getItemTypeId();
          cID = itemtype.getComponentTypeId();;
        }    
      aAutoLink.setSourceEntityId (entityID);
      aAutoLink.setSourceCompTypeId (cID);          
      }        
    }
  }
  
  // updateAutoLink  
  //
  void updateAutoLink ( DKAutoLinkDefICM aAutoLink )
    throws DKException, Exception
  {
    DKSequentialCollection auCollection = 
      new DKSequentialCollection();
    auCollection.addElement(aAutoLink);
    
    try  {              
      startImplicitTransaction();
        
      // The one-element collection reuses the batch call; a DKException rolls back the implicit
      // transaction before rethrowing.
      defineAutoLink( 2, auCollection );
       
      auCollection.removeAllElements();
      auCollection = null;
        
      commitImplicitTransaction();
    }        
    catch ( DKException dke )
    {      
      auCollection.removeAllElements();
      rollbackImplicitTransaction();
      throw dke;
    }        
  }
  
  // delAutoLink
  //
  void delAutoLink(DKAutoLinkDefICM aAutoLink)
    throws DKException, Exception
  {
    DKSequentialCollection auCollection = 
      new DKSequentialCollection();
    auCollection.addElement(aAutoLink);
    
    try  {              
      startImplicitTransaction();
        
      defineAutoLink(3, auCollection );
      auCollection.removeAllElements();
      auCollection = null;
        
      commitImplicitTransaction();
    }        
    catch ( DKException dke )
    {
      auCollection.removeAllElements();
      rollbackImplicitTransaction();
      throw dke;
    }   
  }

    private void defineAutoLink(int opType, dkCollection processList)
            throws DKException, Exception {
        // preConditions
        if (logger.isEnabled_trace())
            logger.trace("+ PItemTypeDefImpICM::defineAutoLink ");
        // An empty list returns before any connection, statement or transaction is opened, so an
        // empty rule set is a no-op rather than an error.
        if (processList.cardinality() < 1) {
            // nothing to process, tolerate
            if (logger.isEnabled_debug())
                logger.debug("PItemTypeDefImpICM::defineAutoLink - processList empty ");
            return;
        }
        if (!isLSVersionRetrieved) // check if the version is retrieved or not
            getLSVer();
        int rc = 0;
        PSpParmICM spICM = null;
        CallableStatement cstmt = null;
        PTxManagerICM tm = _ds.txManager();
        try {
            // connect
            _con = (Connection) _ds.handle("ICM").handle();
            cstmt = ((PConnectionICM)_con).prepareCallByName("ICMDEFINEAUTOFLDR",PDBCallSpecICM.callSpec);
            // Operation codes with bit value 8 set are item type operations. Codes 11, 12 and 13
            // become 1, 2 and 3 and use this class's implicit transaction. Other codes with that
            // bit set pass through unchanged, and codes without it use the transaction manager's
            // implicit transaction.
            if ((opType & 8) != 0) {
                // item type operations 11, 12, 13 map to add, update, delete
                if (opType == 11) {
                    opType = 1;
                } else if (opType == 12) {
                    opType = 2;
                } else if (opType == 13) {
                    opType = 3;
                }
                startImplicitTransaction();
            } else {
                tm.startImplicitTx();
            }
            spICM = new PSpParmICM(cstmt, _icmHandle, true);
            short odbcPerformAction = (short) opType;
            short tPosIndex = 0;
            short tSeqNo = 1;
            dkIterator iter = processList.createIterator();
            while (iter.more()) {
                short tempSeqNo = 0;
                DKAutoLinkDefICM alDef = (DKAutoLinkDefICM) iter.next();
                int attrId = alDef.getAttributeId();
                int srcId = alDef.getSourceEntityId();
                int tgtId = alDef.getTargetEntityId();
                int srcCid = alDef.getSourceCompTypeId();
                int tgtCid = alDef.getTargetCompTypeId();
                int linkTypeId = alDef.getLinkTypeId();
                int CASource = alDef.getAttrGroupId();
                // When isLS_8_3 holds, each rule's own sequence number is ignored and rules are
                // numbered 1, 2, 3 in iteration order. Otherwise the rule's sequence number is
                // narrowed to a short.
                if (isLS_8_3)
                    tempSeqNo = tSeqNo;
                else
                    tempSeqNo = (short) alDef.getSequenceNo();
                String srcName = alDef.getSourceEntityName();
                String tgtName = alDef.getTargetEntityName();
                String groupName = alDef.getAttrGroupName();
                if (logger.isEnabled_debug()) {
                    logger.debug("  PItemTypeDefImpICM::defineAutoLink -> SRCID = "
                            + srcId + ", TGTID = " + tgtId + ", SRCCID = " + srcCid + ", TGTCID = "
                            + tgtCid + ", lLinkTypeId = " + linkTypeId + ", AttributeId = " + attrId
                            + ", CompAttrId = " + CASource +
                            ", Src Item Type Name = " + srcName + ", Tgt Item Type Name = " + tgtName +
                            ", Group Name = " + groupName);
                }
                // An id of -1 means unresolved, so it is looked up by name in the definition
                // cache. The source component type id is looked up with the source entity name
                // too. Target ids are used as given.
                if (srcId == -1 && srcName != null && srcName.length() != 0) {
                    srcId = _defCache.retrieveID((short) 2, srcName);
                }
                if (srcCid == -1 && srcName != null && srcName.length() != 0) {
                    srcCid = _defCache.retrieveID((short) 5, srcName);
                }
                if (CASource == -1 && groupName != null && groupName.length() != 0) {
                    CASource = _defCache.retrieveID((short) 6, groupName);
                }
                // The same attribute name is checked on both the source and the target component
                // type. A nullable attribute on either side rejects the rule with 7192. A side
                // whose component type is not in the cache is not checked.
                String attrName = _defCache.retrieveName((short) 1, attrId);
                DKComponentTypeDefICM srcCompType = _defCache.getCompType(srcCid);
                if (srcCompType != null) {
                    if (checkAttributeNullable(srcCompType, attrName, groupName)) {
                        throw new DKUsageError(DKMessageICM.getMessage(7192) +
                                ", Group Name = " + groupName +
                                " , attrName = " + attrName,
                                7192);
                    }
                }
                DKComponentTypeDefICM tgtCompType = _defCache.getCompType(tgtCid);
                if (tgtCompType != null) {
                    if (checkAttributeNullable(tgtCompType, attrName, groupName)) {
                        throw new DKUsageError(DKMessageICM.getMessage(7192) +
                                ", Group Name = " + groupName +
                                " , attrName = " + attrName,
                                7192);
                    }
                }// end if (tgtCompType != null)
                if (logger.isEnabled_debug()) {
                    logger.debug("+ PItemTypeDefImpICM::defineAutoLink");
                }
                // For an add, a negative attribute group id is sent as 0. Other operations send it
                // unchanged.
                if (odbcPerformAction == 1 && CASource < 0) {
                    CASource = 0;
                }
                // For a delete, the link type is always sent as 0.
                if (odbcPerformAction == 3) {
                    linkTypeId = 0;
                }
                if (logger.isEnabled_debug()) {
                    logger.debug("  PItemTypeDefImpICM::defineAutoLink -> SRCID = "
                            + srcId + ", TGTID = " + tgtId + ", SRCCID = " + srcCid + ", TGTCID = "
                            + tgtCid + ", lLinkTypeId = " + linkTypeId + ", AttributeId = " + attrId +
                            ", CompAttrId = " + CASource);
                }
                // Each rule appends eight values in this fixed order: source pair, target pair,
                // link type, attribute, group, sequence. The source and target pairs use the same
                // codes, so their relative order is what tells them apart.
                spICM.store((short) 55, srcId);
                spICM.store((short) 37, srcCid);
                spICM.store((short) 55, tgtId);
                spICM.store((short) 37, tgtCid);
                spICM.store((short) 109, linkTypeId);
                spICM.store((short) 16, attrId);
                spICM.store((short) 36, CASource);
                spICM.store((short) 110, tempSeqNo);
                tPosIndex++;
                tSeqNo++;
            }
            // The action, the rule count and the LOB parameters go after the rule data, in
            // positions 10, 11 and 12.
            cstmt.setShort(10, odbcPerformAction);
            // number of rules stored
            cstmt.setInt(11, tPosIndex);
            spICM.setLobParameters(12);
            // execute and process result values set
            _ds.callSP(spICM);
            rc = spICM.returnCode();
            if (rc != 0) {
                // get SQL state at the same time as LS error code
                String tReason = spICM.getState();
                // Return code 7123 maps to message 303 with the LS text appended. 7178 maps to
                // 3933 and 7179 to 3934. Any other nonzero code maps to 3935. The SQL state
                // travels with every one.
                switch (rc) {
                    case 7123:
                        throw new DKUsageError(DKMessage.getMessage(303) +
                                "; " + DKMessageLS.getMessage(rc),
                                303, tReason, rc);
                    case 7178:
                        throw new DKUsageError(DKMessageICM.getMessage(3933, rc),
                                3933, tReason, rc);
                    case 7179:
                        throw new DKUsageError(DKMessageICM.getMessage(3934, rc),
                                3934, tReason, rc);
                    default:
                        throw new DKUsageError(DKMessageICM.getMessage(3935, rc),
                                3935, tReason, rc);
                }
            }
            // The statement is closed before the commit. A failure while closing is ignored so it
            // cannot block the commit.
            try { if (cstmt!= null) { cstmt.close(); cstmt = null; } } catch (Exception e) {}
            tm.commitImplicitTx();
        } catch (DKException e) {
            try { if (cstmt!= null) { cstmt.close(); cstmt = null; } } catch (Exception e2) {}
            rollbackImplicitTransaction();
            throw e;
        } catch (Exception ex3) {
            try { if (cstmt!= null) { cstmt.close(); cstmt = null; } } catch (Exception e4) {}
            rollbackImplicitTransaction();
            logger.error(PDKLogUtil.format_msg_exception(ex3));
            throw new DKException(ex3.getMessage());
        }
        if (logger.isEnabled_trace())
            logger.trace("- PItemTypeDefImpICM::defineAutoLink");
    }

    // returns true when the attribute, or the named member of the attribute group, is nullable
    boolean checkAttributeNullable(DKComponentTypeDefICM compType, String pAttrName, String pAttrGroupName)
            throws DKException, Exception {
        int pos = 0;
        DKAttrDefICM attrDef = null;
        DKAttrGroupDefICM attrGroupDef = null;
        DKAttrDefICM tempDef = null;
        Vector memberList = null;
        int memberSize = 0;
        int i = 0;
        boolean found = false;
        boolean isGroup = false;
        // An empty group name is treated the same as no group, so a plain attribute is looked up.
        if (pAttrGroupName != null && pAttrGroupName.length() != 0)
            isGroup = true;
        if (isGroup == false) {
            // A plain attribute missing from the component type raises 3729 instead of returning
            // false.
            attrDef = (DKAttrDefICM) compType.retrieveAttr(pAttrName);
            if (attrDef == null) {
                throw new DKException(DKMessageICM.getMessage(3729) +
                        " Attribute " + pAttrName,
                        3729);
            }
            if (attrDef.isNullable()) {
                return true;
            }
            // returns false;
        } else { // isgroup == true
            attrGroupDef = (DKAttrGroupDefICM) compType.retrieveAttrGroup(pAttrGroupName);
            if (attrGroupDef == null) {
                throw new DKException(DKMessageICM.getMessage(3798) +
                        " Attribute group " + pAttrGroupName,
                        3798);
            }
            memberList = attrGroupDef.getAttrs();
            if (memberList != null)
                memberSize = memberList.size();
            else
                memberSize = 0;
            // Group members are matched by member name, ignoring case. Null entries are skipped
            // and the loop stops at the first match. A group with no member list behaves as having
            // no members, which ends in 3797.
            while ((i < memberSize) && (found == false)) {
                tempDef = (DKAttrDefICM) memberList.elementAt(i);
                if (tempDef != null) {
                    if (found == false) {
                        if (tempDef.getAttrGroupMemberName().equalsIgnoreCase(pAttrName)) {
                            found = true;
                            if (tempDef.isNullable()) {
                                return true;
                            }
                        }
                    }
                }
                i++;
            } // end while ((i < memberSize) && ( found == false))
            if (found == false) {
                throw new DKException(DKMessageICM.getMessage(3797) +
                        " Attribute " + pAttrName + " attribute group " + pAttrGroupName,
                        3797);
            }
        }
        // False means the attribute exists and is not nullable.
        return false;
    }

    void delItemType(DKItemTypeDefICM pItemType)
            throws DKException, Exception {
        if (logger.isEnabled_debug())
            logger.debug("+ PItemTypeDefImpICM::delItemType");
        int pItemTypeId = pItemType.getIntId();
        // An id of -1 is resolved by name and written back to the definition before the check. So
        // even a failed lookup leaves the negative id stored on pItemType.
        if (pItemTypeId == -1) {
            // Look for the ID for the passed in item type
            String pItemTypeName = pItemType.getName();
            pItemTypeId = _defCache.retrieveID((short) 2, pItemTypeName);
            pItemType.setItemTypeId(pItemTypeId);
            if (pItemTypeId < 0)
                throw new DKNotExistException(DKMessageICM.getMessage(3886),
                        3886);
        }
        short tmpClass = pItemType.getClassification();
        // The full component type list is read before anything is deleted, so the deletes below do
        // not change what is iterated.
        Vector compTypeList = findAllCompTypesForItemType(pItemTypeId);
        int size = compTypeList.size();
        if (logger.isEnabled_debug())
            logger.debug("  PItemTypeDefImpICM::delItemType -> size = " + size);
        try {
            // delete the component types, if any
            for (int i = size - 1; i >= 0; i--) // from bottom to top
            {
                DKComponentTypeDefICM compType = (DKComponentTypeDefICM) compTypeList.elementAt(i);
                if (logger.isEnabled_debug())
                    logger.debug("  PItemTypeDefImpICM::delItemType -> compTypeId = " + compType.getComponentTypeId());
                // delete this component type
                defineComponentType(compType, (short) 3);
            } // end for (int i = size-1; i >= 0 ; i--)
            // Item type relations are removed only for classification 2, and always before the
            // item type itself.
            if (tmpClass == 2) {
                // delete the item type relations
                dkCollection processList = pItemType.getItemTypeRelations();
                if (processList != null && processList.cardinality() != 0)
                    pItemType.del(processList);
            }
            // delete this item type
            defineItemType(pItemType, (short) 3);
        } catch (Exception ex) {
            throw ex;
        }
        // postConditions
        if (logger.isEnabled_debug())
            logger.debug("- PItemTypeDefImpICM::delItemType");
    } // delItemType

    //  removes a component type, item type, other type
    //  returns nothing
    void delCompType(DKComponentTypeDefICM pCompType)
            throws DKException, Exception {

        // Call the del item type method instead
        if (pCompType instanceof DKItemTypeDefICM) {
            // Item types go through delItemType, which removes all their component types and
            // relations as well.
            delItemType((DKItemTypeDefICM) pCompType);
            return;
        }
        // Deletion is depth first: every sub component type, recursively, goes before its parent.
        // When text search is on, the text index is dropped before the component type.
        Vector subCompList = findDirectSubComp(pCompType);
        int size = subCompList.size();
        if (logger.isEnabled_debug())
            logger.debug("  PItemTypeDefImpICM::delCompType -> size = " + size);
        // delete the children subcomponent types, if any
        for (int i = size - 1; i >= 0; i--) // from bottom to top
        {
            DKComponentTypeDefICM compType = (DKComponentTypeDefICM) subCompList.elementAt(i);
            if (logger.isEnabled_debug())
                logger.debug("  PItemTypeDefImpICM::delCompType -> compTypeId = " + compType.getComponentTypeId());
            delCompType(compType);
        } // end for (int i = size-1; i >= 0 ; i--)
        // Delete Text Index
        if (_ds.textSearchEnabled()) {
            int tcompTypeId = pCompType.getComponentTypeId();
            // Delete the text index for this component type
            defineTextIndex(tcompTypeId, (short) 3);
        } // end if ( _ds.textSearchEnabled())
        // delete this component type
        defineComponentType(pCompType, (short) 3);
    } // end delCompType

    private Vector findAllCompTypesForItemType(int pItemTypeId)
            throws DKException, Exception {
        Vector outVector = new Vector();
        PSpParmICM ssp = null;
        int actualId = 0;
        int parentId = 0;
        short cardinalityMin = 0;
        short cardinalityMax = 0;
        short delRule = 0;
        short compClass = 0;
        String compTypeName = null;
        String compTypeDesc = null;
        DKComponentTypeDefICM newCompType = null;
        ResultSet rs = null;
        CallableStatement stmt = null;
        // Passed to prepareGetItemTypeSP as the number of result sets to request.
        int numResults = 4;
        if (logger.isEnabled_debug())
            logger.debug("+ PItemTypeDefImpICM::findAllCompTypesForItemType");
        try {
            startImplicitTransaction();
            ssp = prepareGetItemTypeSP(null, (short) numResults, pItemTypeId);
            stmt = ssp.statement();
            executeGetItemTypeSP(ssp);
            if (stmt != null) {
                // get the VS_RESULT
                rs = stmt.getResultSet();
                int testId = 0;
                if (rs != null) {
                    while (rs.next()) {
                        // Only rows whose column 4 equals the requested item type id become
                        // definitions. Columns: 1 name, 2 description, 3 component type id, 4 item
                        // type id, 5 parent id, 6 and 7 cardinality min and max, 8 delete rule, 9
                        // class.
                        if ((testId = rs.getInt(4)) == pItemTypeId) {
                            newCompType = new DKComponentTypeDefICM(_ds);
                            compTypeName = rs.getString(1);
                            compTypeDesc = rs.getString(2);
                            actualId = rs.getInt(4);
                            newCompType.setName(compTypeName);
                            newCompType.setDescription(compTypeDesc);
                            newCompType.setItemTypeId(actualId);
                            actualId = rs.getInt(3);
                            newCompType.setComponentTypeId(actualId);
                            parentId = rs.getInt(5);
                            newCompType.setParentId(parentId);
                            cardinalityMin = rs.getShort(6);
                            newCompType.setCardinalityMin(cardinalityMin);
                            cardinalityMax = rs.getShort(7);
                            newCompType.setCardinalityMax(cardinalityMax);
                            delRule = rs.getShort(8);
                            newCompType.setDeleteRule(delRule);
                            compClass = rs.getShort(9);
                            newCompType.setComponentTypeClass(compClass);
                            outVector.addElement(newCompType);
                            newCompType = null;
                        } // end if (testId == pItemTypeId
                    } // end while (rs.next())
                    try { rs.close(); rs = null; stmt.close(); stmt = null; } catch (Exception e3) {}
                } // end if (rs != null)
            } // end if (stmt != null)
            // When no statement or result set comes back, an empty vector is returned and the
            // transaction is still committed.
            commitImplicitTransaction();
        } catch (Exception ex3) {
            // rollback.. ie recovery information must be removed
            try {
                if (rs!= null) { rs.close(); rs = null; }
                if (stmt!= null) { stmt.close(); stmt = null; }
            } catch (Exception e4) {}
            rollbackImplicitTransaction();
            if (ex3 instanceof DKException) {
                // already an Exception
                throw ex3;
            }
            logger.error(PDKLogUtil.format_msg_exception(ex3));
            throw new DKException(ex3.getMessage());
        }
        if (logger.isEnabled_debug())
            logger.debug("- PItemTypeDefImpICM::findAllCompTypesForItemType");
        return outVector;
    }

    private Vector findDirectSubComp(DKComponentTypeDefICM compType)
            throws DKException, Exception {
        // Copies the sub entities into an indexable Vector so that delCompType can walk them
        // backwards.
        Vector subCompList = new Vector();
        dkCollection subEntities = compType.listSubEntities();
        dkIterator entityIter = subEntities.createIterator();
        while (entityIter.more()) {
            subCompList.addElement((DKComponentTypeDefICM) entityIter.next());
        }
        return subCompList;
    } // end findDirectSubComp


    void updateItemType(DKItemTypeDefICM update)
            throws DKException, Exception {
        if (logger.isEnabled_debug()) {
            logger.debug("+ PItemTypeDefImpICM::updateItemType");
        }
        // The check runs before any definition is read or changed, so a rejected call leaves no
        // state behind.
        if (_ds.txManager().getTxState() == 2) // check for implicit transaction
        {
            throw new DKUsageError(DKMessage.getMessage(594),
                    594);
        }
        // The stored definition is what checkAutoLinksForUpdate compares the new auto link rules
        // against.
        setItemTypeDS(getItemType(update.getItemTypeId()));
        int updCnt = 0;
        int tempCompTypeId = -1;
        dkCollection deleteList = new DKSequentialCollection(); // let constructor choose capacity increment
        dkCollection addList = new DKSequentialCollection(); // let constructor choose capacity increment
        dkCollection updateList = new DKSequentialCollection(); // let constructor choose capacity increment
        try {
            // The item type row is rewritten when its own fields changed, or when there are
            // descriptions to add or update.
            if (checkItemTypeModified(update) || !update.descriptionsMapForAddUpdate().isEmpty()) { // itemtype updated?
                defineItemType(update, (short) 2);
            } // end if (checkItemTypeModified(update) || !update.descriptionsMapForAddUpdate().isEmpty())
            // Relation changes are applied in a fixed order: deletes, then adds, then updates.
            if (isITRelationModified(update, deleteList, addList, updateList)) {
                if (deleteList.cardinality() != 0) {
                    delItemTypeRelation(deleteList);
                }
                if (addList.cardinality() != 0) {
                    addItemTypeRelation(addList);
                }
                if (updateList.cardinality() != 0) {
                    updateItemTypeRelation(updateList);
                }
            }
            // Auto links are handled before component types, using the ids resolved there.
            checkAutoLinksForUpdate(update);
            Vector pCompTypeList = new Vector();
            updCnt = updateCompType(update, pCompTypeList);
            if (pCompTypeList.size() > 0) {
                callGenAccessModules(pCompTypeList);
                pCompTypeList.clear();
            }
            pCompTypeList = null;
            // Item types queued in _addItemTypeVec get access modules first. A text index follows
            // only when text search is enabled.
            if (_addItemTypeVec != null) {
                if (_addItemTypeVec.size() > 0) {
                    callGenAccessModules(_addItemTypeVec);
                    if (_ds.textSearchEnabled())
                        callGenTieIndex(_addItemTypeVec);
                    _addItemTypeVec.clear();
                }
            }
            _addItemTypeVec = null;
        } catch (Exception updateError) {
            cleanUpCompType();
            clearUpdateVariables();
            throw updateError;
        }
        clearUpdateVariables();
        if (logger.isEnabled_debug()) {
            logger.debug("- PItemTypeDefImpICM::updateItemType");
        }
    }

    /**
     * Modules are generated one per entry in list order. An exception stops the remaining entries.
     */
    public void callGenAccessModules(Vector pCompTypeList) throws Exception {
        int tSize = pCompTypeList.size();
        DKComponentTypeDefICM tCompTypeDef = null;
        for (int j = 0; j < tSize; j++) {
            tCompTypeDef = (DKComponentTypeDefICM) pCompTypeList.elementAt(j);
            generateAccessModule(tCompTypeDef.getComponentTypeId());
        }
    }

    public void callGenTieIndex(Vector pCompTypeList) throws Exception {
        int tSize = pCompTypeList.size();
        DKComponentTypeDefICM tCompTypeDef = null;
        int tcompTypeId = 0;
        for (int j = 0; j < tSize; j++) {
            tCompTypeDef = (DKComponentTypeDefICM) pCompTypeList.elementAt(j);
            tcompTypeId = tCompTypeDef.getComponentTypeId();
            // Add the text index for this component type
            defineTextIndex(tcompTypeId, (short) 1);
        }
    }

    public void clearUpdateVariables() throws Exception {
        itUpdate = null;
        // Collections are emptied before being dropped, so any other holder of the same object
        // also sees it empty.
        if (_hCompUpdate != null) {
            _hCompUpdate.clear();
        }
        _hCompUpdate = null;
        if (_addItemTypeVec != null) {
            _addItemTypeVec.clear();
        }
        _addItemTypeVec = null;
    }

    private void checkAutoLinksForUpdate(DKItemTypeDefICM update)
            throws Exception {
        DKItemTypeDefICM oldItemTypeDef = getItemTypeDS();
        dkCollection oldLinkRule = null;
        // Without a stored definition, the current rules are listed from the datastore by name and
        // id.
        if (oldItemTypeDef == null)
        {
            oldLinkRule = listAutoLinks(update.getName(), update.getIntId());
        } else {
            oldLinkRule = oldItemTypeDef.getAutoLinkRule();
        }
        dkCollection newLinkRule = update.getAutoLinkRule();
        if (newLinkRule != null) {
            dkIterator rulesIter = newLinkRule.createIterator();
            DKAutoLinkDefICM rule = null;
            while (rulesIter.more()) {
                rule = (DKAutoLinkDefICM) rulesIter.next();
                String tempTgtEntityName = rule.getTargetEntityName();
                // default the target to the item type containing the rule
                if (rule.getTargetEntityId() < 0)
                    rule.setTargetEntityId(update.getItemTypeId());
                if (rule.getTargetCompTypeId() < 0) {
                    DKDatastoreDefICM myDs = (DKDatastoreDefICM) _ds.datastoreDef();
                    // An unresolved target component type id is looked up by the target entity
                    // name.
                    int x = myDs.getCompIdByName(tempTgtEntityName);
                    rule.setTargetCompTypeId(x);
                }
            } // end while( rulesIter.more())
        } // end 	if( newLinkRule != null )
        PParseUpdatedAutoLinks updNewLinkRule = null;
        // newLinkRule may be null here and is passed through unchanged.
        updNewLinkRule = new PParseUpdatedAutoLinks(newLinkRule, oldLinkRule);
        if (!isLSVersionRetrieved) // check if the version is retrieved or not
            getLSVer();
        // The LS version decides between the per-rule CRUD path and updateAutoLinks. isLS_8_3
        // defaults to true until getLSVer has run.
        if (isLS_8_3)
            processAutoLinksCRUD(updNewLinkRule, update, newLinkRule);
        else
            updateAutoLinks(updNewLinkRule, update);
    }


	/**
	 * Each change list is applied with a one-element collection per link, in this order: deletions
	 * (code 3), additions (1), then updates (2). All of it runs in one implicit transaction, so a
	 * failure in any step rolls back every earlier step and rethrows.
	 */
	private void updateAutoLinks(PParseUpdatedAutoLinks lookupAutoLinks, DKItemTypeDefICM itemTypeObj) 
		throws Exception
	{
		Vector addedAutoLinks_V   = lookupAutoLinks.getAddedAutoLinks();
		Vector deletedAutoLinks_V = lookupAutoLinks.getDeletedAutoLinks();
		Vector updatedAutoLinks_V = lookupAutoLinks.getUpdatedAutoLinks();

		DKSequentialCollection linkcoll = null;
		DKAutoLinkDefICM  linkObj = null;
		
		// delete autolinks marked as DELETED
		if (logger.isEnabled_debug())
			logger.debug("  PItemTypeDefImpICM: # of deleted autolinks " + 
						  deletedAutoLinks_V.size());
		
		try {
			startImplicitTransaction();
			
			for (int i=0; i<deletedAutoLinks_V.size(); i++) {
				linkObj = (DKAutoLinkDefICM) deletedAutoLinks_V.elementAt(i);
				linkcoll = new DKSequentialCollection();
				linkcoll.addElement(linkObj);
				defineAutoLink(3, linkcoll);
				linkcoll.removeAllElements();
				linkcoll = null;
			}
			
			// insert newly added autolinks
			if (logger.isEnabled_debug())
				logger.debug("  PItemTypeDefImpICM: # of newly added autolinks " + 
							  addedAutoLinks_V.size());
		
			for (int i=0; i<addedAutoLinks_V.size(); i++) {
				linkObj = (DKAutoLinkDefICM) addedAutoLinks_V.elementAt(i);
				linkcoll = new DKSequentialCollection();
				linkcoll.addElement(linkObj);
				defineAutoLink(1, linkcoll);
				linkcoll.removeAllElements();
				linkcoll = null;
			}
		
			// update autolinks marked as UPDATEd
			if (logger.isEnabled_debug())
				logger.debug("  PItemTypeDefImpICM: # of updated autolinks " + 
							  updatedAutoLinks_V.size());

			for (int i=0; i<updatedAutoLinks_V.size(); i++) {
				linkObj = (DKAutoLinkDefICM) updatedAutoLinks_V.elementAt(i);
				linkcoll = new DKSequentialCollection();
				linkcoll.addElement(linkObj);
				defineAutoLink(2, linkcoll);
				linkcoll.removeAllElements();
				linkcoll = null;
			}

			commitImplicitTransaction();
			
		} catch (Exception e) {
			rollbackImplicitTransaction();
			throw e; 
		}
		
		return;
	}


	//*******************************************************************
	// list AutoLinks for a given ItemType or ALL itemtypes
	//*******************************************************************
	public dkCollection listAutoLinks(String itemTypeName, int itemTypeId)
		throws DKException, Exception
	{
		dkCollection coll = null;
		short sp_id       = 256;
		CallableStatement statement = null;
		ResultSet rs = null;

		try {
			
			startImplicitTransaction();

			PSpParmICM spObj = prepareGetItemTypeSP(null, sp_id, itemTypeId);
			statement = spObj.statement();
			executeGetItemTypeSP(spObj);

			rs = statement.getResultSet();
			if (rs != null)
				coll = getAutoLinkCursor(rs, itemTypeName);

			// The result set and statement are closed before the commit. Errors from closing are
			// ignored so they cannot hide the commit or the original exception.
			try {
				if (rs != null) {rs.close(); rs = null;}
				if (statement != null) {statement.close(); statement = null;}
			} catch (Exception e) {}

			commitImplicitTransaction();
			return coll;

		} catch (Exception e) {
			try {
				if (rs != null) {rs.close(); rs = null;}
				if (statement != null) {statement.close(); statement = null;}
			} catch (Exception e1) {}
			rollbackImplicitTransaction();

			// Non-DKException failures are logged and rethrown as a DKException carrying only the
			// message.
			if (e instanceof DKException)
				throw e;
			else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		}
	}

	//*****************************************************************
	// list all itemtypes that have at least one autolink
	//*****************************************************************
	public String[] listITWithALEnabled()
		throws DKException, Exception
	{
		short sp_id       = 2;
		CallableStatement statement = null;
		ResultSet rs = null;

		int itemTypeId = 0;

		DKDatastoreDefICM dsDefObj = (DKDatastoreDefICM) _ds.datastoreDef();

		Vector aLEnabledIT = new Vector();
		
		try {
			
			startImplicitTransaction();

			PSpParmICM spObj = prepareGetItemTypeSP(null, sp_id, itemTypeId);
			statement = spObj.statement();
			executeGetItemTypeSP(spObj);
			rs = statement.getResultSet();
			
			while (rs != null && rs.next()) {
				String itName = rs.getString(1);           // itemTypeName
				short alEnabledFlag = rs.getShort(13);

				if (alEnabledFlag > 0) {
					aLEnabledIT.addElement(itName);
				}
			}
			// put them into an array
			int found = aLEnabledIT.size();
			String[] aLEnabledITArray = new String[found];
			if (found > 0) { 
				for (int i = 0; i < found; i++) {
					aLEnabledITArray[i] = (String)aLEnabledIT.elementAt(i);
				}
			}

			try {
				if (rs != null) {rs.close(); rs = null;}
				if (statement != null) {statement.close(); statement = null;}
			} catch (Exception e) {}

			commitImplicitTransaction();

			return aLEnabledITArray;

		} catch (Exception e) {
			try {
				if (rs != null) {rs.close(); rs = null;}
				if (statement != null) {statement.close(); statement = null;}
			} catch (Exception e1) {}
			rollbackImplicitTransaction();

			if (e instanceof DKException)
				throw e;
			else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		}

	}


	/**
	 * Reads columns 1 to 8 of each row into one link and consumes the cursor to its end. Always
	 * returns a non-null collection, which is empty when there are no rows.
	 */
	private dkCollection getAutoLinkCursor(ResultSet rs, String cursorName) 
		throws Exception 
	{
		DKAutoLinkDefICM linkObj = null;
		dkCollection coll = null;

		coll = new DKSequentialCollection();

		while (rs.next()) {
			linkObj = new DKAutoLinkDefICM(_ds);

			int srcEntityId = rs.getInt(1);
			int srcCompTypeId = rs.getInt(2);
			linkObj.setSourceEntityId(srcEntityId);
			linkObj.setSourceCompTypeId(srcCompTypeId);
			linkObj.setTargetEntityId(rs.getInt(3));
			linkObj.setTargetCompTypeId(rs.getInt(4));
			linkObj.setLinkTypeId(rs.getInt(5));
			linkObj.setAttributeId(rs.getInt(6));
			int attrGroupId = rs.getInt(7);
			linkObj.setAttrGroupId(attrGroupId);
			// A group id of zero or below is stored as 0 with an empty group name, so "no group"
			// always looks the same.
			if (attrGroupId <= 0)
			{
				// no attribute group
				linkObj.setAttrGroupId(0);
				linkObj.setAttrGroupName("");
			}
			linkObj.setSequenceNo(rs.getShort(8));
			coll.addElement(linkObj);
		}

		return coll;
	}

	//******************************************************************************
	// This method first checks if this component type has been MODIFIED.
	// If yes, then defineComponentType() is called.
	// New attributes / attribute groups are added, new and deleted child
	// components are handled, then the children are updated recursively.
	//******************************************************************************
	int updateCompType(DKComponentTypeDefICM compObj, Vector just_created_vec)
		throws DKException, Exception,DKUsageError
	{
		int retvalSP = 0;

		Vector childComp_V = null;

		// The datastore copy of the item type is fetched once, on the first call of a traversal.
		// All later comparisons in the recursion use it.
		if (getItemTypeDS() == null)
			setItemTypeDS( getItemType (compObj.getItemTypeId()) );

		boolean collCompModified = false;
		boolean descMapExists = false;

		// check if foreign key is actually modified
		collCompModified = isForeignKeyModified(compObj, null, null);

		// First Check if this component type has been MODIFIED
		// only defineComponentType for modified attr/attr-grp/comp-type
		boolean attrModified = checkAttrsModified(compObj);
		boolean attrGrpModified = checkAttrGrpModified(compObj);
		boolean compModified = checkComponentModified(compObj);
		
		// A pending description change alone is enough to re-define the component.
		descMapExists = !(compObj.descriptionsMapForAddUpdate().isEmpty());
		
		if (attrModified || attrGrpModified || compModified ||
			collCompModified || descMapExists)
		{
			defineComponentType(compObj, (short) 2);
		}

		// then Check if new Attrs were added
		if (checkNewAttrsAdded(compObj) ||
			checkNewAttrGroupsAdded(compObj)) {
			retvalSP = modifyCompAttrs(compObj);
			if (retvalSP != 0)
				throw new DKException(DKMessageICM.getMessage(3894,
							       retvalSP), 
									  3894);
			
			just_created_vec.addElement(compObj); 
		}

		// No further subcomp check if root is a part itemtype
		if (compObj.isRoot()) { 
			// A root with classification 3 stops here, after its own attributes are handled. Its
			// children are not added, deleted or visited.
			if (((DKItemTypeDefICM)compObj).getClassification() == 3)
				return 0;
		}
		
		// check if new subcomponent was added
		if ((checkNewChildCompAddedToThisComponent(compObj))) {
			retrieveNewChildCompAndAdd(compObj);
		}
		
		// check if subcomponent was deleted
		if ((checkChildCompDeletedFromThisComponent(compObj))) {
			retrieveDeletedChildCompAndDel(compObj);
		}

		// then check if child_comp was modified
		if (!(compObj.hasSubEntities())) return 0;

		childComp_V = compObj.getSubEntitiesFromMemory();
		if (childComp_V == null || childComp_V.size() == 0)
			return 0;

		// Only the last child's result is kept. It is always 0, since any failure throws.
		for (int i=0; i<childComp_V.size(); i++)
			retvalSP = updateCompType((DKComponentTypeDefICM)childComp_V.elementAt(i), just_created_vec);

		return retvalSP;
	}


	//*****************************************************************************
	// Wrapper function for updateCompType; once the recursive traversal is done,
	// callGenAccessModules is called for the components with new attributes and
	// for the newly added item types.
	//*****************************************************************************
	int updateCompType(DKComponentTypeDefICM compObj)
		throws DKException, Exception, DKUsageError
	{
		int retval;

		// In transaction state 2 the call is refused with usage error 594 before any change is
		// made.
		if (_ds.txManager().getTxState() == 2)
			throw new DKUsageError(DKMessage.getMessage(594), 594);

		try {
			Vector comp_vec = new Vector();
			retval = updateCompType(compObj, comp_vec);
			if (comp_vec.size()>0) {
				callGenAccessModules(comp_vec);
				comp_vec.clear();
			}

			if (_addItemTypeVec != null && _addItemTypeVec.size() > 0) {
				callGenAccessModules(_addItemTypeVec);
				// Tie indexes are generated only for newly added item types, and only when text
				// search is enabled.
				if (_ds.textSearchEnabled()) 
					callGenTieIndex(_addItemTypeVec);
				_addItemTypeVec.clear();
			}
			// Reset so the next update starts without item types queued from this one.
			_addItemTypeVec = null;

		} catch (Exception e) {
			//catch any errors and cleanup any global data 
			cleanUpCompType();
			clearUpdateVariables();

			throw e;
		}

		clearUpdateVariables();
		
		return retval;

	}


  private boolean checkItemTypeModified(DKItemTypeDefICM compObj)
	  throws DKException, Exception, DKUsageError
  {
	  boolean itemTypeModified=false;

	  // getLSVer is called at most once per instance, while isLSVersionRetrieved is false.
	  if (!isLSVersionRetrieved)
		  getLSVer();

	  DKItemTypeDefICM itemTypeFromDS = getItemTypeDS();

	  // Name, id, classification and XDOClassID identify the item type and may not change. Each
	  // mismatch restores the in-memory value from the datastore copy and then throws 5110.
	  if (! (itemTypeFromDS.getName().equalsIgnoreCase(compObj.getName()))) {
		  logger.error("checkItemTypeModified--> IT name mismatch !! ");
		  logger.error("IT name detected : "+ compObj.getName());
		  logger.error("IT name from DS : "+ itemTypeFromDS.getName()); 
		  compObj.setName(itemTypeFromDS.getName());
		  throw new DKException(DKMessageICM.getMessage(5110), 
								5110);
	  }

	  if (itemTypeFromDS.getItemTypeId() != compObj.getItemTypeId()) {
		  logger.error("checkItemTypeModified--> IT ID mismatch !! ");
		  logger.error("IT ID detected : "+ compObj.getItemTypeId());
		  logger.error("IT ID from DS : "+ itemTypeFromDS.getItemTypeId());
		  compObj.setItemTypeId(itemTypeFromDS.getItemTypeId()); //restore the ID back
		  throw new DKException(DKMessageICM.getMessage(5110), 
								5110);
	  }

	  if (itemTypeFromDS.getClassification() != compObj.getClassification()) {
		  logger.error("checkItemTypeModified--> IT Classification mismatch !! ");
		  logger.error("IT Classification detected : "+ compObj.getClassification());
		  logger.error("IT Classification from DS : "+ itemTypeFromDS.getClassification());
		  compObj.setClassification(itemTypeFromDS.getClassification());
		  throw new DKException(DKMessageICM.getMessage(5110), 
								5110);
	  }

	  if (itemTypeFromDS.getXDOClassID() != compObj.getXDOClassID()) {
		  logger.error("checkItemTypeModified--> IT XDOClassID mismatch !! ");
		  logger.error("IT XDOClassID detected : "+ compObj.getXDOClassID());
		  logger.error("IT XDOClassID from DS : "+ itemTypeFromDS.getXDOClassID());
		  // This branch also restores the item type id, not only the XDOClassID.
		  compObj.setItemTypeId(itemTypeFromDS.getItemTypeId());
		  compObj.setXDOClassID(itemTypeFromDS.getXDOClassID());
		  throw new DKException(DKMessageICM.getMessage(5110), 
								5110);
	  }

	  // a document part item type can not be autolink enabled
	  if (compObj.getAutoLinkEnable() &&
		  compObj.getClassification() == 3) {
		  logger.error("checkItemTypeModified--> Doc part not allowed to be enabled for Autolinking !!");
		  throw new DKException(DKMessageICM.getMessage(5110)
								  +", document part item type can not be autolink enabled.", 
								 5110);
	  }

	  // This switch on a constant is only a breakable block. The first differing field sets the
	  // flag and skips the rest.
	  switch (1) {
		  case 1: {
			  if (!(itemTypeFromDS.getDescription().equalsIgnoreCase(compObj.getDescription()))) {
				  itemTypeModified=true;  
				  break;
			  }

			  if (itemTypeFromDS.getAutoLinkEnable() != compObj.getAutoLinkEnable()) {
				  itemTypeModified=true;  
				  break;
			  }

			  if (itemTypeFromDS.getItemTypeACLCode() != compObj.getItemTypeACLCode()) {
				  itemTypeModified=true;  
				  break;
			  }

			  if (itemTypeFromDS.getDefaultRMCode() != compObj.getDefaultRMCode()) {
				  itemTypeModified=true;  
				  break;
			  }

			  if (itemTypeFromDS.getDefaultItemRetention() != compObj.getDefaultItemRetention()) {
				  itemTypeModified=true;  
				  break;
			  }

			  if (itemTypeFromDS.getDefaultCollCode() != compObj.getDefaultCollCode()) {
				  itemTypeModified=true;  
				  break;
			  }

			  if (itemTypeFromDS.getDefaultPrefchCollCode() != compObj.getDefaultPrefchCollCode()) {
				  itemTypeModified=true;  
				  break;
			  }

			  if (itemTypeFromDS.getDefaultRetentionUnit() != compObj.getDefaultRetentionUnit()) {
				  itemTypeModified=true;  
				  break;
			  }

			  if (itemTypeFromDS.getAutoLinkSMS() != compObj.getAutoLinkSMS()) {
				  itemTypeModified=true;  
				  break;
			  }

			  if (itemTypeFromDS.getVersionControl() != compObj.getVersionControl()) {
				  itemTypeModified=true;  
				  break;
			  }

			  if (itemTypeFromDS.getVersionMax() != compObj.getVersionMax()) {
				  itemTypeModified=true;  
				  break;
			  }

			  if (itemTypeFromDS.getVersionControl() != compObj.getVersionControl()) {
				  itemTypeModified=true;  
				  break;
			  }

			  if (itemTypeFromDS.getItemEventFlag() != compObj.getItemEventFlag()) {
				  itemTypeModified=true;
				  break;
			  }

			  if( itemTypeFromDS.getDefaultPriority() != compObj.getDefaultPriority() ) {
				  itemTypeModified=true;
				  break;
			  }

			  if ( itemTypeFromDS.getItemLevelACLFlag() != compObj.getItemLevelACLFlag() ) {
				  itemTypeModified=true;
				  break;
			  }

			  // A process name that is null in the datastore counts as a change only if the new
			  // name is non-empty. A null new name against a set datastore name does not count.
			  String processNameDS = itemTypeFromDS.getProcessName();
			  String processName = compObj.getProcessName();
			  if (  processNameDS != null && processName != null &&
					 !processNameDS.equalsIgnoreCase(processName) ) {
					 itemTypeModified=true;
			  } else if ( processNameDS == null && processName != null && processName.length() > 0) {
			   	     itemTypeModified=true;  
			  }
			  if (itemTypeModified) break;

			  // The default ACL choice is compared only while isLS_8_3 is true.
			  if( isLS_8_3 && itemTypeFromDS.getDefaultACLChoice() != compObj.getDefaultACLChoice() ) {
				  itemTypeModified=true;
				  break;
			  }

		  }  /* end 1 */

	  }  /* end switch */

	  return itemTypeModified;
  } // end checkItemTypeModified

  
  private boolean checkNewAttrsAdded(DKComponentTypeDefICM compObj) 
	  throws DKException, Exception, DKUsageError
  {
	  boolean newAttrs_found = false;
	  dkCollection coll = null;
	  
	  coll = getNewAttrsInComponent(compObj);
	  // A null collection counts the same as an empty one, meaning nothing was added.
	  if (coll != null && coll.cardinality() > 0)
		  newAttrs_found = true;

	  return newAttrs_found;
  }

	
  private boolean checkNewAttrGroupsAdded(DKComponentTypeDefICM compObj)
	  throws DKException, Exception, DKUsageError
  {
	  boolean newAttrGrp_found = false;
	  dkCollection coll = null;

	  coll = getNewAttrGrpInComponent(compObj);
	  if (coll != null && coll.cardinality()>0)
		  newAttrGrp_found = true;

	  return newAttrGrp_found;
  }

  /**
   * Returns false when the component is not yet in the datastore copy, or when that copy has no
   * attributes. Attributes are matched by group member id. In-memory attributes without a
   * datastore counterpart are ignored here and left to the new-attribute checks. The search stops
   * at the first difference.
   */
  private boolean checkAttrsModified(DKComponentTypeDefICM compObj)
	  throws DKException, Exception, DKUsageError
  {
	  boolean attrModified = false;
	  DKAttrDefICM attr_from_ds, attr_from_memory;
	  DKComponentTypeDefICM compTypeFromQuery = null;
	  DKItemTypeDefICM	itemTypeFromDS=null;
	  Vector attr_vec = null;
	  dkCollection attrColl_ds = null;
	  dkIterator iterator = null;

	  itemTypeFromDS = getItemTypeDS();
	  compTypeFromQuery = getCompTypeFromItemType( itemTypeFromDS,compObj.getComponentTypeId());
	  if ( compTypeFromQuery == null ) return attrModified;

	  if (compTypeFromQuery != null) {
		  attr_vec = compTypeFromQuery.getAttrs(92);
		  attrColl_ds = convertVectorToCollection(attr_vec);
	  } 

	  attr_vec = compObj.getAttrs(92);
	  if (attr_vec != null) {
		  if (attrColl_ds == null)
			  return attrModified;
		  
		  iterator = attrColl_ds.createIterator();
		  while (iterator.more()) {
			  attr_from_ds = (DKAttrDefICM)iterator.next();
			  

			  for (int i=0; i<attr_vec.size(); i++) {
				  attr_from_memory = (DKAttrDefICM) attr_vec.elementAt(i);
				  if ((attr_from_ds.getGroupMemberId() == attr_from_memory.getGroupMemberId()))
				  {
					  attrModified = !areAttrsEqual(attr_from_ds, attr_from_memory);
					  if (attrModified) break;
				  }
			  }
			  if (attrModified) break;
		  } // end while
	  } 

	  return attrModified;
   }

	
  /**
   * Same matching as checkAttrsModified, but attribute groups are paired by getID.
   */
  private boolean checkAttrGrpModified(DKComponentTypeDefICM compObj)
	  throws DKException, Exception, DKUsageError
  {
	  boolean attrGrpModified = false;
	  DKAttrGroupDefICM attrGrp_from_ds, attrGrp_from_memory;
	  DKComponentTypeDefICM compTypeFromQuery = null;
	  DKItemTypeDefICM	itemTypeFromDS=null;
	  Vector attrGrp_vec = null;
	  dkCollection attrGrpColl_ds = null;
	  dkIterator iterator = null;

	  itemTypeFromDS = getItemTypeDS();
	  compTypeFromQuery = getCompTypeFromItemType(itemTypeFromDS, compObj.getComponentTypeId());

	  if ( compTypeFromQuery == null ) return attrGrpModified;

	  if (compTypeFromQuery != null) {
		  attrGrp_vec = compTypeFromQuery.getAttrGroups();
		  attrGrpColl_ds = convertVectorToCollection(attrGrp_vec);
	  }
	  
	  attrGrp_vec = compObj.getAttrGroups();

	  if (attrGrp_vec != null) {
		  if (attrGrpColl_ds == null)
			  return attrGrpModified;

		  iterator = attrGrpColl_ds.createIterator();
		  while (iterator.more()) {
			  attrGrp_from_ds = (DKAttrGroupDefICM) iterator.next();

			  for (int i=0; i<attrGrp_vec.size(); i++) {
				  attrGrp_from_memory = (DKAttrGroupDefICM) attrGrp_vec.elementAt(i);
				  if ((attrGrp_from_ds.getID() == attrGrp_from_memory.getID()))
				  {
					  attrGrpModified = !areAttrGrpsEqual(attrGrp_from_ds, attrGrp_from_memory);
					  if (attrGrpModified) break;
				  }
			  }
			  if (attrGrpModified) break;
		  } /* end while */
	  } /* end attrGrp_vec != null */

	  return attrGrpModified;
   }


  /**
   * Rule order matters here. Any difference in default type, min, max, default value, text
   * searchability or text index returns false before the immutable fields are looked at. So an
   * attribute whose max and nullable flag both changed is reported as modified and nothing is
   * thrown.
   */
  private boolean areAttrsEqual(DKAttrDefICM attr_ds, DKAttrDefICM attr_mem)
	  throws DKException, Exception, DKUsageError
  {
	  if (attr_ds.getDefaultType() != attr_mem.getDefaultType())
		  return false;

	  if (attr_ds.getMin() != attr_mem.getMin())
		  return false;

	  if (attr_ds.getMax() != attr_mem.getMax())
		  return false;

	  if (!checkStringDataEqual(attr_ds.getDefaultValue(), attr_mem.getDefaultValue()))
		  return false;

	  if (attr_ds.isTextSearchable() != attr_mem.isTextSearchable())
		  return false;

	  // Text index settings are compared only when the attribute is text searchable on both sides.
	  if (attr_ds.isTextSearchable() &&
		  !areTextIndexesEquiv(attr_ds.getTextIndex(), attr_mem.getTextIndex()))
		  return false;

	  // nullable, unique and description must not change: restore them and fail
	  if (attr_ds.isNullable() != attr_mem.isNullable()) {
		  attr_mem.setNullable(attr_ds.isNullable());
		  throw new DKException(DKMessageICM.getMessage(5111), 5111);
	  }

	  if (attr_ds.isUnique() != attr_mem.isUnique()) {
		  attr_mem.setUnique(attr_ds.isUnique());
		  throw new DKException(DKMessageICM.getMessage(5111), 5111);
	  }

	  // Descriptions are compared ignoring case, so a change of case alone is neither rejected nor
	  // reported.
	  if (!(attr_ds.getDescription().equalsIgnoreCase(attr_mem.getDescription()))) {
		  attr_mem.setDescription(attr_ds.getDescription());
		  throw new DKException(DKMessageICM.getMessage(5111), 5111);
	  }

	  if (attr_ds.isRMAttr() != attr_mem.isRMAttr())
		  return false;

	  if (attr_ds.isXMLRepresentation() != attr_mem.isXMLRepresentation())
		  return false;

	  if (attr_ds.isRepresentative() != attr_mem.isRepresentative())
		  return false;

	  return true;
  }


  /**
   * The null checks come before type() so that type() is never called on a null index. An index
   * type other than Oracle or DB2 is always treated as changed.
   */
  private boolean areTextIndexesEquiv(dkTextIndexICM index_ds, dkTextIndexICM index_mem)
	  throws DKException
  {
	  if (null == index_ds && null == index_mem)
		  return true;

	  if ((null == index_ds && null != index_mem) ||
		  (null != index_ds && null == index_mem) ||
		  index_ds.type() != index_mem.type())
		  return false;

	  if (DKTextIndexTypeICM.ORACLE == index_ds.type())
		  return areOracleTextIndexesEqual((dkOracleTextIndexICM) index_ds, (dkOracleTextIndexICM) index_mem);

	  if (DKTextIndexTypeICM.DB2 == index_ds.type()) {
		  dkDB2TextIndexICM db2Index_ds = (dkDB2TextIndexICM) index_ds;
		  dkDB2TextIndexICM db2Index_mem = (dkDB2TextIndexICM) index_mem;
		  return areTextIndexEqual(db2Index_ds.indexDefinition(), db2Index_mem.indexDefinition());
	  }

	  return false;
  }


  /**
   * The options must match in count, and each datastore option must be found by name on the other
   * side with an equal value. Order does not matter. For example, {A=1, B=2} against {B=2, A=1} is
   * equal, but against {A=1, B=3} it is not.
   */
  private boolean areOracleTextIndexesEqual(dkOracleTextIndexICM index_ds, dkOracleTextIndexICM index_mem)
  {
	  dkTextIndexOptionsICM options_ds = index_ds.options();
	  dkTextIndexOptionsICM options_mem = index_mem.options();

	  if (null == options_ds && null == options_mem)
		  return true;

	  if ((null == options_ds && null != options_mem) ||
		  (null != options_ds && null == options_mem))
		  return false;

	  int count = options_ds.options();
	  if (count != options_mem.options())
		  return false;

	  // every option must be present on both sides with the same value
	  for (int i=0; i<count; i++) {
		  dkTextIndexOptionICM option_ds = options_ds.option(i);
		  dkTextIndexOptionICM option_mem = options_mem.option(option_ds.name());
		  if (null == option_mem || !option_ds.value().equals(option_mem.value()))
			  return false;
	  }

	  return true;
  }

  private boolean areTextIndexEqual(DKTextIndexDefICM textIndex1, DKTextIndexDefICM textIndex2)
    throws DKException
  {
    int ccsid2 = textIndex2.getIndexCCSID();
    int ccsid1 = textIndex1.getIndexCCSID();

    // A CCSID of -1 on either side does not count as a change. Any other CCSID difference throws
    // instead of returning false, and this check runs before every other field.
    if ((ccsid2 != ccsid1) && (ccsid2 != -1) && (ccsid1 != -1)) {
      throw new DKException(new StringBuffer().append(DKMessageICM.getMessage(5110)).append(" CCSID not updatable").toString(), 5110);
    }

    // Checks run in this order. A difference in model CCSID, min changes or commit count returns
    // false before the language code check can throw.
    if (textIndex2.getModelCCSID() != textIndex1.getModelCCSID()) {
      return false;
    }
    if (textIndex2.getMinChanges() != textIndex1.getMinChanges()) {
      return false;
    }
    if (textIndex2.getCommitCount() != textIndex1.getCommitCount()) {
      return false;
    }
    if (!checkStringDataEqual(textIndex2.getIndexLangCode(), textIndex1.getIndexLangCode())) {
      throw new DKException(new StringBuffer().append(DKMessageICM.getMessage(5110)).append(", LangCode not updatable").toString(), 5110);
    }

    if (!checkStringDataEqual(textIndex2.getFormat(), textIndex1.getFormat())) {
      return false;
    }
    if (!checkStringDataEqual(textIndex2.getUpdateFrequency(), textIndex1.getUpdateFrequency())) {
      return false;
    }
    if (!checkStringDataEqual(textIndex2.getIndexDir(), textIndex1.getIndexDir()))
      return false;
    if (!checkStringDataEqual(textIndex2.getWorkingDir(), textIndex1.getWorkingDir())) {
      return false;
    }
    if (!checkStringDataEqual(textIndex2.getModelName(), textIndex1.getModelName())) {
      return false;
    }
    if (!checkStringDataEqual(textIndex2.getModelFile(), textIndex1.getModelFile()))
      return false;
    if (!checkStringDataEqual(textIndex2.getUDFName(), textIndex1.getUDFName()))
      return false;
    if (!checkStringDataEqual(textIndex2.getUDFSchema(), textIndex1.getUDFSchema())) {
      return false;
    }
    return true;
  }

  // A null string and an empty string count as equal.
  private boolean checkStringDataEqual(String string1, String string2)
  {
    if ((string1 == null) && (string2 == null))
      return true;
    if (((string1 == null) && (string2 != null) && (string2.length() != 0)) || ((string1 != null) && (string1.length() != 0) && (string2 == null)))
    {
      return false;
    }if ((string1 != null) && (string2 != null) && (!string1.equals(string2)))
    {
      return false;
    }

    return true;
  }

  private boolean areAttrGrpsEqual(DKAttrGroupDefICM attrGroup1, DKAttrGroupDefICM attrGroup2)
    throws DKException, Exception, DKUsageError
  {
    Vector attrs1 = attrGroup1.getAttrs(92);
    Vector attrs2 = attrGroup2.getAttrs(92);

    boolean found = false;
    if ((attrs1 == null) && (attrs2 == null))
      return true;
    if (((attrs1 == null) && (attrs2 != null)) || ((attrs1 != null) && (attrs2 == null)))
    {
      return false;
    }if (!(this.isLSVersionRetrieved))
      getLSVer();
    // The reference settings are compared only when both groups are reference groups and isLS_8_3
    // holds.
    if ((this.isLS_8_3) && (attrGroup1.isReferenceAttributeGroup()) && (attrGroup2.isReferenceAttributeGroup()))
    {
      if (attrGroup1.getReferenceSequenceNumber() != attrGroup2.getReferenceSequenceNumber())
        return false;
      if (attrGroup1.isRefFlagSet() != attrGroup2.isRefFlagSet())
        return false;
      if (attrGroup1.getRefDeleteRule() != attrGroup2.getRefDeleteRule())
      {
        return false;
      }

    }

    // The sizes are already equal, so if every member of the first group finds a partner with the
    // same group member ID, the sets match. When member IDs repeat, the first partner found is
    // used.
    if (attrs1.size() != attrs2.size())
    {
      return false;
    }

    for (int i = 0; i < attrs1.size(); ++i) {
      DKAttrDefICM attr1 = (DKAttrDefICM)attrs1.elementAt(i);
      for (int j = 0; j < attrs2.size(); ++j) {
        DKAttrDefICM attr2 = (DKAttrDefICM)attrs2.elementAt(j);
        if (attr2.getGroupMemberId() == attr1.getGroupMemberId()) {
          if (!(areAttrsEqual(attr1, attr2))) {
            return false;
          }
          found = true;
          break;
        }

      }

      if (!(found))
      {
        return false;
      }found = false;
    }
    return true;
  }

  private boolean checkComponentModified(DKComponentTypeDefICM compTypeDef)
    throws DKException, Exception, DKUsageError
  {
    DKItemTypeDefICM itemTypeDef = getItemTypeDS();
    DKComponentTypeDefICM storedCompTypeDef = getCompTypeFromItemType(itemTypeDef, compTypeDef.getComponentTypeId());
    // Returns false when there is no stored counterpart, so a new component is never reported as
    // modified.
    if ((storedCompTypeDef == null) || (compTypeDef == null))
    {
      return false;
    }if (!(storedCompTypeDef.getDescription().equals(compTypeDef.getDescription())))
    {
      return true;
    }if (storedCompTypeDef.getCardinalityMax() != compTypeDef.getCardinalityMax())
    {
      return true;
    }if (storedCompTypeDef.getCardinalityMin() != compTypeDef.getCardinalityMin())
    {
      return true;
    }if (storedCompTypeDef.getDeleteRule() != compTypeDef.getDeleteRule())
    {
      // The incoming definition's delete rule is reset to the stored value before throwing, so the
      // caller's object no longer holds the rejected change.
      compTypeDef.setDeleteRule(storedCompTypeDef.getDeleteRule());
      throw new DKException(new StringBuffer().append(DKMessageICM.getMessage(5110)).append("( Delete Rule Updation )").toString(), 5110);
    }

    // For classification 2, a root that becomes text searchable passes the flag down to its
    // class-2 children. A root that drops text search while the item type keeps it is rejected.
    if (itemTypeDef.getClassification() == 2) {
      if ((compTypeDef.isRoot()) && (compTypeDef.isTextSearchable()) && (itemTypeDef.isTextSearchable() == false))
      {
        Vector subEntities = compTypeDef.getSubEntitiesFromMemory();
        if (subEntities != null)
        {
          for (int i = 0; i < subEntities.size(); ++i)
          {
            DKComponentTypeDefICM subEntity = (DKComponentTypeDefICM)subEntities.elementAt(i);
            if (subEntity.getComponentTypeClass() == 2)
            {
              subEntity.setTextSearchable(true);
            }
          }
        }
      } else if ((compTypeDef.isRoot()) && (!(compTypeDef.isTextSearchable())) && (itemTypeDef.isTextSearchable()))
      {
        throw new DKException(DKMessageICM.getMessage(5110), 5110);
      }if ((!(compTypeDef.isRoot())) && (compTypeDef.isTextSearchable()) && (!(storedCompTypeDef.isTextSearchable())))
      {
        return true;
      }
    }

    // For any other classification, any change to the text-search flag is rejected.
    if ((itemTypeDef.getClassification() != 2) && (compTypeDef.isTextSearchable() != storedCompTypeDef.isTextSearchable()))
    {
      throw new DKException(DKMessageICM.getMessage(5110), 5110);
    }if ((itemTypeDef.isTextSearchable()) && (compTypeDef.isRoot()) && (itemTypeDef.getClassification() != 2))
    {
      // A root component here is the item type definition itself, so it is cast to reach its text
      // index.
      if (areTextIndexesEquiv(itemTypeDef.getTextIndex(), ((DKItemTypeDefICM)compTypeDef).getTextIndex()) == false)
      {
        return true;
      }
    } else {
      if ((itemTypeDef.isTextSearchable()) && (itemTypeDef.getClassification() == 2) && (compTypeDef.getComponentTypeClass() == 2))
      {
        // A class-2 component is checked against its parent's text index.
        DKItemTypeDefICM parent = (DKItemTypeDefICM)compTypeDef.getParent();

        if (areTextIndexesEquiv(itemTypeDef.getTextIndex(), parent.getTextIndex()) == false)
        {
          return true;
        }
      }
    }
    return false;
  }

  private boolean checkNewChildCompAddedToThisComponent(DKComponentTypeDefICM compTypeDef)
    throws DKException, Exception, DKUsageError
  {
    Vector subEntities = compTypeDef.getSubEntitiesFromMemory();
    if (subEntities != null) {
      for (int i = 0; i < subEntities.size(); ++i) {
        DKComponentTypeDefICM subEntity = (DKComponentTypeDefICM)subEntities.elementAt(i);
        // An ID of 0 or less marks a child that has not been stored yet.
        if (subEntity.getComponentTypeId() <= 0)
        {
          return true;
        }
      }
    }return false;
  }

  private boolean checkChildCompDeletedFromThisComponent(DKComponentTypeDefICM compTypeDef)
    throws DKException, Exception, DKUsageError
  {
    // Always returns true, whatever the argument.
    return true;
  }

  private int retrieveNewChildCompAndAdd(DKComponentTypeDefICM compTypeDef)
    throws DKException, Exception, DKUsageError
  {
    int result = 0;
    int j = 0;

    DKItemTypeDefICM itemTypeDef = getItemTypeDS();
    DKComponentTypeDefICM childDef;

    Vector subEntities = compTypeDef.getSubEntitiesFromMemory();
    if (subEntities != null) {
      for (j = 0; j < subEntities.size(); ++j) {
        childDef = (DKComponentTypeDefICM)subEntities.elementAt(j);
        if (childDef.getComponentTypeId() <= 0)
        {
          int existingId = this._defCache.retrieveID((short)5, childDef.getName());

          // A name that is already registered with an ID from 1 to 999 is a conflict. An ID of
          // 1000 or more is accepted only if that component belongs to this item type and, where
          // both parent IDs are known (0 or more), has the same parent.
          if ((existingId > 0) && (existingId < 1000))
          {
            throw new DKAlreadyExistException(DKMessageICM.getMessage(4011), 4011);
          }if (existingId >= 1000) {
            DKComponentTypeDefICM storedCompTypeDef = getCompTypeFromItemType(itemTypeDef, existingId);
            if (storedCompTypeDef == null)
            {
              throw new DKAlreadyExistException(new StringBuffer().append(DKMessageICM.getMessage(4011)).append(" Component Type Name = ").append(childDef.getName()).toString(), 4011);
            }
            int parentId = childDef.getParentId();
            int storedParentId = storedCompTypeDef.getParentId();
            if ((parentId >= 0) && (storedParentId >= 0) && (parentId != storedParentId))
            {
              throw new DKAlreadyExistException(new StringBuffer().append(DKMessageICM.getMessage(4011)).append(" Component Type Name = ").append(childDef.getName()).toString(), 4011);
            }

          }

          // Only a name the cache does not know (-1) is added. A name already found with a
          // matching parent is skipped without being added again.
          if (existingId == -1) {
            // A child with no parent ID takes the ID the cache holds for this component's name.
            if (childDef.getParentId() <= 0) {
              childDef.setParentId(this._defCache.retrieveID((short)5, compTypeDef.getName()));
            }

            childDef.setItemTypeId(compTypeDef.getItemTypeId());
            result = addCompType(childDef, false);
          }
        }
      }
    }if (compTypeDef.isRoot())
    {
      checkAutoLinks((DKItemTypeDefICM)compTypeDef);
    }
    // Only the result of the last addCompType call is returned, or 0 if nothing was added.
    return result;
  }

  private void retrieveDeletedChildCompAndDel(DKComponentTypeDefICM compTypeDef)
    throws DKException, Exception, DKUsageError
  {
    if (compTypeDef == null) return;

    DKItemTypeDefICM itemTypeDef = getItemTypeDS();
    int storedId = compTypeDef.getComponentTypeId();

    DKComponentTypeDefICM storedCompTypeDef = getCompTypeFromItemType(itemTypeDef, storedId);

    // A stored component with no children has nothing to delete.
    if ((storedCompTypeDef != null) && (!(storedCompTypeDef.hasSubEntities())))
    {
      return;
    }

    int componentTypeId = compTypeDef.getComponentTypeId();
    boolean found = false;

    // The ID is resolved by name only after the stored lookup above has run with the unresolved
    // ID. The only effect is on the caller's object.
    if (componentTypeId <= 0)
      compTypeDef.setComponentTypeId(this._defCache.retrieveID((short)5, compTypeDef.getName()));

    Vector subEntities = compTypeDef.getSubEntitiesFromMemory();
    dkCollection storedSubEntities = null;
    if (storedCompTypeDef != null) {
      storedSubEntities = convertVectorToCollection(storedCompTypeDef.getSubEntitiesFromMemory());
    }
    dkIterator iterator;

    if ((storedSubEntities != null) && (storedSubEntities.cardinality() > 0))
      if ((subEntities == null) || (subEntities.size() == 0))
      {
        iterator = storedSubEntities.createIterator();
        while (iterator.more()) {
          DKComponentTypeDefICM storedChild = (DKComponentTypeDefICM)iterator.next();
          // The child is removed from the in-memory definition as well as deleted, so both stay in
          // step.
          if (compTypeDef.getSubEntity(storedChild.getName()) != null)
          {
            compTypeDef.removeSubEntity(storedChild.getName());
          }
          delCompType(storedChild);
        }
      } else {
        iterator = storedSubEntities.createIterator();
        while (iterator.more()) {
          DKComponentTypeDefICM storedChild = (DKComponentTypeDefICM)iterator.next();
          for (int m = 0; m < subEntities.size(); ++m) {
            DKComponentTypeDefICM child = (DKComponentTypeDefICM)subEntities.elementAt(m);

            if (child.getName().equals(storedChild.getName()))
            {
              found = true;
              break;
            }
          }
          if (found == false) {
            if (compTypeDef.getSubEntity(storedChild.getName()) != null)
            {
              compTypeDef.removeSubEntity(storedChild.getName());
            }
            delCompType(storedChild);
          }
          found = false;
        }
      }
  }

  private dkCollection getNewAttrsInComponent(DKComponentTypeDefICM compTypeDef)
    throws DKException, Exception, DKUsageError
  {
    DKItemTypeDefICM itemTypeDef = getItemTypeDS();
    int componentTypeId = compTypeDef.getComponentTypeId();

    DKComponentTypeDefICM storedCompTypeDef = getCompTypeFromItemType(itemTypeDef, componentTypeId);

    if (storedCompTypeDef == null) {
      return null;
    }
    dkCollection storedAttrs = convertVectorToCollection(storedCompTypeDef.getAttrs(92));

    Vector attrs = compTypeDef.getAttrs(92);

    dkCollection newAttrs = null;
    boolean found = false;

    if (attrs != null) {
      // A stored component with no attributes makes every in-memory attribute count as new.
      if (storedAttrs == null) {
        storedAttrs = new DKSequentialCollection();
        for (int k = 0; k < attrs.size(); ++k) {
          storedAttrs.addElement((DKAttrDefICM)attrs.elementAt(k));
        }

        return storedAttrs;
      }if (storedAttrs.cardinality() != attrs.size()) {
        dkIterator iterator = storedAttrs.createIterator();
        newAttrs = new DKSequentialCollection();

        for (int k = 0; k < attrs.size(); ++k) {
          DKAttrDefICM attr = (DKAttrDefICM)attrs.elementAt(k);
          while (iterator.more()) {
            DKAttrDefICM storedAttr = (DKAttrDefICM)iterator.next();
            // Attributes are matched by their int ID. The iterator is reset after each one so
            // every attribute is checked against the full stored set.
            if (attr.getIntId() == storedAttr.getIntId())
            {
              found = true;
              break;
            }
          }
          if (found == false) {
            newAttrs.addElement(attr);
          }found = false;
          iterator.reset();
        }
      }
    }return newAttrs;
  }

  private dkCollection getNewAttrGrpInComponent(DKComponentTypeDefICM compTypeDef)
    throws DKException, Exception, DKUsageError
  {
    DKItemTypeDefICM itemTypeDef = getItemTypeDS();

    DKComponentTypeDefICM storedCompTypeDef = getCompTypeFromItemType(itemTypeDef, compTypeDef.getComponentTypeId());

    if (storedCompTypeDef == null) {
      return null;
    }
    Vector attrGroups = compTypeDef.getAttrGroups();

    dkCollection storedAttrGroups = null;

    if (storedCompTypeDef != null) {
      storedAttrGroups = convertVectorToCollection(storedCompTypeDef.getAttrGroups());
    }
    dkCollection newAttrGroups = null;
    boolean found = false;

    if (attrGroups != null) {
      if (storedAttrGroups == null) {
        storedAttrGroups = new DKSequentialCollection();
        for (int k = 0; k < attrGroups.size(); ++k) {
          storedAttrGroups.addElement((DKAttrGroupDefICM)attrGroups.elementAt(k));
        }

        return storedAttrGroups;
      }if (storedAttrGroups.cardinality() != attrGroups.size())
      {
        dkIterator iterator = storedAttrGroups.createIterator();
        newAttrGroups = new DKSequentialCollection();

        for (int k = 0; k < attrGroups.size(); ++k) {
          DKAttrGroupDefICM attrGroup = (DKAttrGroupDefICM)attrGroups.elementAt(k);
          while (iterator.more()) {
            DKAttrGroupDefICM storedAttrGroup = (DKAttrGroupDefICM)iterator.next();
            if (attrGroup.getID() == storedAttrGroup.getID())
            {
              found = true;
              break;
            }
          }
          if (found == false) {
            newAttrGroups.addElement(attrGroup);
          }found = false;
          iterator.reset();
        }
      }
    }return newAttrGroups;
  }

  private Vector getModifiedAttrs(DKComponentTypeDefICM compTypeDef)
    throws DKException, Exception, DKUsageError
  {
    DKItemTypeDefICM itemTypeDef = getItemTypeDS();
    int componentTypeId = compTypeDef.getComponentTypeId();

    DKComponentTypeDefICM storedCompTypeDef = getCompTypeFromItemType(itemTypeDef, componentTypeId);

    Vector modifiedAttrs = new Vector();
    dkCollection storedAttrs = null;
    if (storedCompTypeDef != null) {
      storedAttrs = convertVectorToCollection(storedCompTypeDef.getAttrs(92));

    }Vector attrs = compTypeDef.getAttrs(92);
    if (attrs != null)
    {
      // The result is never null. It is empty when there is no stored component or no in-memory
      // attributes.
      if (storedAttrs == null)
      {
        return modifiedAttrs;
      }dkIterator iterator = storedAttrs.createIterator();
      while (iterator.more()) {
        DKAttrDefICM storedAttr = (DKAttrDefICM)iterator.next();
        for (int j = 0; j < attrs.size(); ++j)
        {
          DKAttrDefICM attr = (DKAttrDefICM)attrs.elementAt(j);
          // Stored and in-memory attributes are paired by group member ID. Each differing
          // in-memory attribute is added once for every stored attribute that shares its ID.
          if ((storedAttr.getGroupMemberId() == attr.getGroupMemberId()) && (!(areAttrsEqual(storedAttr, attr))))
          {
            modifiedAttrs.addElement(attr);
          }
        }
      }
    }return modifiedAttrs;
  }

  private Vector getModifiedAttrGroups(DKComponentTypeDefICM compTypeDef)
    throws DKException, Exception, DKUsageError
  {
    DKItemTypeDefICM itemTypeDef = getItemTypeDS();
    int componentTypeId = compTypeDef.getComponentTypeId();

    DKComponentTypeDefICM storedCompTypeDef = getCompTypeFromItemType(itemTypeDef, componentTypeId);

    Vector modifiedAttrGroups = new Vector();
    dkCollection storedAttrGroups = null;
    if (storedCompTypeDef != null) {
      storedAttrGroups = convertVectorToCollection(storedCompTypeDef.getAttrGroups());

    }Vector attrGroups = compTypeDef.getAttrGroups();
    if (attrGroups != null)
    {
      if (storedAttrGroups == null)
      {
        return modifiedAttrGroups;
      }dkIterator iterator = storedAttrGroups.createIterator();
      while (iterator.more()) {
        DKAttrGroupDefICM storedAttrGroup = (DKAttrGroupDefICM)iterator.next();
        for (int j = 0; j < attrGroups.size(); ++j)
        {
          DKAttrGroupDefICM attrGroup = (DKAttrGroupDefICM)attrGroups.elementAt(j);
          // Groups are paired by ID. areAttrGrpsEqual may fetch the server version on first use.
          if ((storedAttrGroup.getID() == attrGroup.getID()) && (!(areAttrGrpsEqual(storedAttrGroup, attrGroup))))
          {
            modifiedAttrGroups.addElement(attrGroup);
          }
        }
      }
    }return modifiedAttrGroups;
  }

  /**
   * Modify component attributes.
   *
   * @param componentType
   * @exception com.ibm.mm.sdk.common.DKException
   * @return 0 - if successful
   * @exception java.lang.Exception
   */
  private int modifyCompAttrs(DKComponentTypeDefICM componentType)
      throws DKException, Exception, DKUsageError {
    // Sends all new plain attributes and attribute group members of the component as rows of one
    // ICMMODIFYCOMPATTR call inside an implicit transaction. It commits only when the return code
    // is 0. On any failure it closes the statement and rolls back.
    int rc = 0;
    int attrId = 0;
    short attrFlag = 0;
    String attrGroupMemberName = null;
    String attrGroupName = null;

    if (logger.isEnabled_debug())
      logger.debug("+ PItemTypeDefImpICM::modifyCompAttrs");

    int compTypeID = componentType.getComponentTypeId();

    if (componentType.getParentId() == 0) {
      compTypeID = componentType.getComponentTypeId();
    }

    String compTypeName = componentType.getName();
    dkCollection attrs = getNewAttrsInComponent(componentType);
    dkCollection attrGrps = getNewAttrGrpInComponent(componentType);

    dkIterator iterAttrs = null;
    dkIterator iterAttrGrps = null;

    int attrsCnt = 0;
    int attrGroupCnt = 0;
    int attrGroupMemberId = 0;
    // position value sent for plain attributes; stays 0
    int ctr = 0;

    if (attrs != null) {
      iterAttrs = attrs.createIterator();
    }
    if (attrGrps != null) {
      iterAttrGrps = attrGrps.createIterator();
    }

    CallableStatement modifyAttr = null;

    // A negative component type ID is resolved by name from the cache. A result that is still
    // negative throws DKNotExistException 3898.
    if (compTypeID < 0) {
      compTypeID = _defCache.retrieveID((short) 0x0005, compTypeName);
      if (compTypeID < 0) {
        throw new DKNotExistException (
            DKMessageICM.getMessage(3898),
                                    3898);
      }
    }

    // IDs below 1000 are accepted only from 200 to 304 inclusive, so 150 or 305 throws 3896. IDs
    // of 1000 and above pass without this check.
    if (compTypeID < 1000) {

      if (compTypeID < 200 || compTypeID > 304) {
        throw new DKException (
                                DKMessageICM.getMessage(3896),
                                3896);
      }
    }

    // The transaction starts before the statement is prepared, so any failure from here on reaches
    // the catch block and is rolled back.
    try {
      // start transaction
      startImplicitTransaction();

      prepareConnection();

      modifyAttr = ((PConnectionICM) _con).prepareCallByName("ICMMODIFYCOMPATTR",
                                                             PDBCallSpecICM.callSpec);

      // spParm collects one row of values per attribute, and propWriter adds the text index
      // properties for that same row.
      PSpParmICM spParm = new PSpParmICM(modifyAttr, _icmHandle, true);

      TextIndexParmWriterICM propWriter = new TextIndexParmWriterICM(spParm,
                                                                     _ds.getDBType());

      // add all the normal attributes to the current component
      while ( (attrs != null) && (iterAttrs.more())) {
        DKAttrDefICM attr = (DKAttrDefICM) iterAttrs.next();

        attrGroupMemberId = attr.getGroupMemberId(); //ID
        attrGroupMemberName = attr.getAttrGroupMemberName();

        // A negative member ID is resolved by name, and only -1 counts as not found. The statement
        // is closed and nulled before the throw, so the catch block does not close it a second
        // time.
        if (attrGroupMemberId < 0) {
          attrGroupMemberId = _defCache.retrieveID((short) 1,
              attrGroupMemberName);
          if (attrGroupMemberId == -1) {
            //close the connection
            modifyAttr.close();
            modifyAttr = null;
            throw new DKNotExistException (
                DKMessageICM.getMessage(3729),
                3729);
          }
        }

        // Attributes with IDs below 1000 are skipped and send no row.
        if (attrGroupMemberId < 1000) {
          continue;
        }

        // Plain attributes send 0 in slot 36. Group members send their group ID there instead.
        spParm.store((short) 16, attrGroupMemberId);
        spParm.store((short) 36, 0);

        // Member ID 20 with text search uses flag 23 instead of the attribute's own flag. Both
        // branches reject an attribute that is unique and nullable with 3973.
        if ( (attr.getGroupMemberId() == 20) &&
            (attr.isTextSearchable())) {

          if (attr.isUnique() && attr.isNullable()) {
            //close the connection
            modifyAttr.close();
            modifyAttr = null;
            //throw exception
            throw new DKUsageError (
                DKMessageICM.getMessage(3973),
                3973);
          }
          attrFlag = (short) 23;
        } else {
          if (attr.isUnique() && attr.isNullable()) {
            //close the connection
            modifyAttr.close();
            modifyAttr = null;
            //throw exception
            throw new DKUsageError (
                DKMessageICM.getMessage(3973),
                3973);
          }
          attrFlag = attr.getAttrFlag();
        }

        spParm.store((short) 17, attrFlag);
        // The default type is forced to 6 before it is read, so slot 30 and changeToISOFormat both
        // see 6.
        attr.setDefaultType((short) 6);
        spParm.store((short) 30, attr.getDefaultType());
        spParm.store((short) 34, attr.getMin());
        spParm.store((short) 35, attr.getMax());

        String defValue = attr.getDefaultValue();
        // A null default value is sent as an empty string.
        if (defValue != null) {
            defValue = changeToISOFormat(defValue, attr.getDefaultType());
          spParm.store((short) 31, defValue);
        } else {
          spParm.store((short) 31, "");
        }
        if (attr.isRepresentative()) {
          spParm.store((short) 17, (short) 1);
        }
        else {
          spParm.store((short) 17, (short) 0);
        }

        propWriter.newIndex(attr, attrFlag);

        // ctr stays 0 here. For group members this slot carries the reference delete rule instead.
        spParm.store((short) 131, (short) ctr);
        attrsCnt++;
      }
      // add all the attribute group members to the current component
      attrGroupCnt = 0;
      while ( (attrGrps != null) && (iterAttrGrps.more())) {
        DKAttrGroupDefICM attrGroup =
            (DKAttrGroupDefICM) iterAttrGrps.next();

        attrId = attrGroup.getID();

        attrGroupName = attrGroup.getName();
        if (attrId < 0) {
          attrId = _defCache.retrieveID((short) 0x0006, attrGroupName);
          if (attrId == -1) {
            //close the connection
            modifyAttr.close();
            modifyAttr = null;
            throw new DKNotExistException (
                DKMessageICM.getMessage(3798),
                3798);
          }
        }

        // Groups with IDs below 1000 are skipped with all their members.
        if (attrId < 1000) {
          continue;
        }

        Vector members = attrGroup.getAttrs(90);
        int memberIdCnt = 0;
        int i = 0;

        // A group whose member list is null contributes no rows.
        if (members != null) {
          memberIdCnt = members.size();
        }

        for (i = 0; i < memberIdCnt; i++) {
          DKAttrDefICM member1 = (DKAttrDefICM) members.elementAt(i);
          attrGroupMemberId = member1.getGroupMemberId();
          short refDeleteRule = 0;
          attrGroupMemberName = member1.getAttrGroupMemberName();

          if (attrGroupMemberId < 0) {
            attrGroupMemberId = _defCache.retrieveID((short) 1,
                attrGroupMemberName);
            if (attrGroupMemberId == -1) {
              //close the connection
              modifyAttr.close();
              modifyAttr = null;
              throw new DKNotExistException (
                  DKMessageICM.getMessage(3729),
                  3729);
            }
          }

          spParm.store((short) 16, attrGroupMemberId);
          spParm.store((short) 36, attrId);
          if ( (attrGroupMemberId == 20) &&
              (member1.isTextSearchable())) {
            attrFlag = (short) 23;
          } else
            attrFlag = member1.getAttrFlag();

          spParm.store((short) 17, attrFlag);
          member1.setDefaultType((short) 6);
          spParm.store((short) 30, member1.getDefaultType());
          spParm.store((short) 34, member1.getMin());
          spParm.store((short) 35, member1.getMax());

          String defValue = member1.getDefaultValue();
          if (defValue != null) {
              defValue = changeToISOFormat(defValue, member1.getDefaultType());
            spParm.store((short) 31, defValue);
          } else {
            spParm.store((short) 31, "");
          }
          if (member1.isRepresentative())
            spParm.store((short) 17, (short) 1);
          else
            spParm.store((short) 17, (short) 0);

          propWriter.newIndex(member1, attrFlag);

          // Only reference attribute groups send their delete rule; all others send 0.
          if (attrGroup.isReferenceAttributeGroup()) {
            refDeleteRule =  attrGroup.getRefDeleteRule();
          }
          spParm.store((short) 131, refDeleteRule);

          attrGroupCnt++;
        }
      }

      // The total row count is cast to short.
      short attrsParam = (short) (attrGroupCnt + attrsCnt);

      // Parameters 10 to 12 are set directly on the statement: language code, component type ID
      // and row count. The LOB parameters start at 13.
      modifyAttr.setString(10,_icmHandle.languageCode());
      modifyAttr.setInt(11,compTypeID);
      modifyAttr.setShort(12,attrsParam);

      spParm.setLobParameters(13);

      _ds.callSP(spParm);

      // A nonzero return code raises DKUsageError 3894 carrying the SQL state and the code, and
      // the catch block then rolls back.
      rc = spParm.returnCode();
      if (spParm.returnCode() !=  0)
      {
          String sqlState = spParm.getState();

          throw new DKUsageError (
              DKMessageICM.getMessage(3894,
                                rc),
              3894, sqlState, rc);
      }

      // Close prepared statements on success only

      try {
        // now close statements
        if (modifyAttr != null) {
          modifyAttr.close();
          modifyAttr = null;
        }
      }
      // If close fails, we don't care.
      catch (Exception e3) {}

      //commit implicit transaction on success of all operations
      commitImplicitTransaction();

    } catch (Exception e) {

      try {
        // now close statements that were prepared
        if (modifyAttr != null) {
          modifyAttr.close();
          modifyAttr = null;
        }
      }
      // If close fails, we don't care.
      catch (Exception e2) {}

      // UNDO Code for failed operation

      //rollback the implicit transaction
      //any error during insert, update, delete operations
      rollbackImplicitTransaction();

      // DKException instances are rethrown unchanged. Anything else is logged and replaced by a
      // DKException that carries only its message.
      if (e instanceof com.ibm.mm.sdk.common.DKException) {
        throw e;
      } else {
        logger.error(PDKLogUtil.format_msg_exception (e));

        throw (new DKException (e.getMessage()));
      }
    } // end catch

    if (logger.isEnabled_debug())
      logger.debug("- PItemTypeDefImpICM::modifyCompAttrs");

    return rc;
  }

  /**
   * Checks if there is any change in the fk in local fks;
   * if there is any motified fks, add fk deleted to "removedForeignKeys"
   * and new added fks to "addedForeignKeys"
   */
  private boolean isForeignKeyModified (DKComponentTypeDefICM componentType, Vector removedForeignKeys, Vector addedForeignKeys)
  throws DKException, Exception {
    //First get the component type definition from the datastore cache
    DKComponentTypeDefICM dsCompType = getCompTypeFromItemType(getItemTypeDS(), componentType.getComponentTypeId());
    // Foreign keys are matched by constraint name. A key that isFK_RefAttr reports as a reference
    // attribute is never counted or listed. Either output vector may be null, in which case only
    // the boolean result is produced.
    boolean isModified = false;

    Vector locFKs = componentType.getForeignKeys();
    dkCollection dsFKs = null;
    if (dsCompType != null)
        dsFKs = convertVectorToCollection(dsCompType.getForeignKeys());

    DKForeignKeyDefICM fk;
    DKForeignKeyDefICM otherFk;
    int i = 0;

    //if there are no fks defined in either then there are no modified foreign keys
    //local fks and no ds fks ==> all fks are new
    if (locFKs != null && dsFKs == null) {
      for (i = 0; i < locFKs.size(); i++) {
        fk = (DKForeignKeyDefICM)locFKs.elementAt(i);
    if (!isFK_RefAttr (fk))
    {
      isModified = true;
      if (addedForeignKeys != null)
    addedForeignKeys.addElement(fk);
    }
      }
    } else if (locFKs == null && dsFKs !=  null) {
      //locFKs are null which means all local fks are deleted
      dkIterator iter = dsFKs.createIterator();
      while (iter.more()) {
        fk = (DKForeignKeyDefICM)iter.next();
    if (!isFK_RefAttr (fk))
    {
      isModified = true;
      if (removedForeignKeys != null)
    removedForeignKeys.addElement(fk);
    }
      }
    } else if (locFKs != null && dsFKs !=  null) {
      //check if any existing fk are modofied
      dkIterator iter;
      iter = dsFKs.createIterator();
      while (iter.more()) {
        fk = (DKForeignKeyDefICM)iter.next();
        boolean isDeleted = true;
        for (i = 0; i < locFKs.size(); i++) {
          otherFk = (DKForeignKeyDefICM)locFKs.elementAt(i);
          if (fk.getConstraintName().equals(otherFk.getConstraintName())) {
          isDeleted = false;
          break;
        }
        }
        if (isDeleted == true) {
          if (!isFK_RefAttr (fk))
        {
      if (removedForeignKeys != null)
          removedForeignKeys.addElement(fk);
      isModified = true;
    }
        }
      }

      for (i = 0; i < locFKs.size(); i++) {
        fk = (DKForeignKeyDefICM)locFKs.elementAt(i);
        boolean isAdded = true;
        // The same iterator is reset and rescanned for each local key.
        iter.reset();
        while (iter.more()) {
          otherFk = (DKForeignKeyDefICM)iter.next();
          if (otherFk.getConstraintName().equals(fk.getConstraintName())) {
          isAdded = false;
          break;
        }
        }

        if (isAdded == true)
        {
          if (!isFK_RefAttr (fk))
        {
          if (addedForeignKeys != null)
        addedForeignKeys.addElement(fk);
          isModified = true;
        }
    }

      }

      //modify fk
      iter.reset();
      // This pass matches names after trimming, while the first two passes match names exactly.
      while (iter.more()) {
        fk = (DKForeignKeyDefICM)iter.next();
        for (i = 0; i < locFKs.size(); i++) {
          otherFk = (DKForeignKeyDefICM)locFKs.elementAt(i);
          if (fk.getConstraintName().trim().equals(otherFk.getConstraintName().trim())) {
            if (!areEquals(otherFk, fk))
            {
              if (!isFK_RefAttr (fk))
            {
                if (removedForeignKeys != null)
              removedForeignKeys.addElement(fk);
            // A changed key is always listed as removed in its datastore form. Its local form is
            // added back only when it has at least one source/target pair.
            if(otherFk.getSrcAndTgtAttrNames().size() > 0 && addedForeignKeys != null)
                addedForeignKeys.addElement(otherFk);
                isModified = true;
                break;
            }
                        }
          }
        }
      }

    }
    return isModified;
  }

  /**
   * Checks if two foreign keys definition are the same or not.
   * Both have to have the same constraint name to check
   * different properties
   */
  private boolean areEquals (DKForeignKeyDefICM fk, DKForeignKeyDefICM otherFk) {
    if (!otherFk.getConstraintName().equals(fk.getConstraintName()))
      return false;
    if (!otherFk.getSourceCompTypeName().equals(fk.getSourceCompTypeName()))
      return false;
    if (!otherFk.getTargetCompTypeName().equals(fk.getTargetCompTypeName()))
      return false;
    if (!otherFk.getTargetTableName().equals(fk.getTargetTableName()))
      return false;
    if (!otherFk.getTargetSchemaName().equals(fk.getTargetSchemaName()))
      return false;
    if (otherFk.getDeleteRule() != fk.getDeleteRule())
      return false;
    if (otherFk.getUpdateRule() != fk.getUpdateRule())
      return false;
    Hashtable otherLocFK = otherFk.getSrcAndTgtAttrNames();
    Hashtable myLocFK = fk.getSrcAndTgtAttrNames();
    // The attribute maps must be the same size, and each key's arrays must match element by
    // element in order. For example, ["X","1"] and ["X","2"] are unequal.
    if (otherLocFK.size() != myLocFK.size())
      return false;
    Enumeration otherKeys = myLocFK.keys();

    while (otherKeys.hasMoreElements()) {
      String key = (String)otherKeys.nextElement();
      String[] locNames = null;
      String[] dsNames = null;

      if (otherLocFK.get(key) == null)
        return false;

      locNames = (String[])myLocFK.get(key);
      dsNames = (String[])otherLocFK.get(key);

      for (int k = 0; k < locNames.length; k++) {
        if (!locNames[k].equals(dsNames[k]))
          return false;
      }
    }

    return true;
  }


  /**
   * Checks if an fk is a reference attr or not.
   * If it is then return true, otherwise false
   */
  private boolean isFK_RefAttr (DKForeignKeyDefICM fk)
                throws DKException,Exception {
    boolean isRef = false;

    if (!isLSVersionRetrieved)
        getLSVer();

    // Only on 8.3 does a key with a target attribute named RRIID (matched case-insensitively)
    // count as a reference attribute. Otherwise the result is always false.
    if (isLS_8_3) {
    String[] targetAttrNames = fk.listTargetAttrNames();
    for (int k = 0; k < targetAttrNames.length; k++) {
        if (targetAttrNames[k].equalsIgnoreCase("RRIID")) {
            isRef = true;
        }
    }
    }

    return isRef;

  }


  /**
   * Stores the foreign key's constraint name, rules and target
   * to the stored procedure parameter
   *
   * @param fk        foreign key object
   * @param spParm    stored procedure parameter
   *
   * @exception com.ibm.mm.sdk.common.DKException
   * @exception java.lang.Exception
   */
  private void storeFKtoSpParm(DKForeignKeyDefICM fk, PSpParmICM spParm)
      throws DKException, Exception {
    String targetCompTypeName = fk.getTargetCompTypeName();
    int targetCompId;
    long id = 0;
    // An unresolved target component type (-1) is sent as 0 in slot 129 rather than raising an
    // error.
    id = _defCache.retrieveID((short) 0x0005, targetCompTypeName);


    spParm.store((short) 130, fk.getConstraintName());
    spParm.store((short) 131, fk.getDeleteRule());
    spParm.store((short) 132, fk.getUpdateRule());
    if (id != -1) {
      targetCompId = ((int)id);
      spParm.store((short) 129, targetCompId);
    } else {
      targetCompId = 0;
      spParm.store((short) 129, targetCompId);
    }


    spParm.store((short) 98, fk.getTargetTableName());
    spParm.store((short) 89, fk.getTargetSchemaName());
  }

  /**
   * Stores the foreign key's target attr to the stored parameter for
   * the specified connector (source name, target name).
   *
   * @param fk                     foreign key object
   * @param sourceTargetConnector  key of the source/target attribute pair
   * @param spParm                 stored procedure parameter
   *
   * @exception com.ibm.mm.sdk.common.DKException
   * @exception java.lang.Exception
   */
  private boolean _storeFKtoSpParm(DKForeignKeyDefICM fk, String sourceTargetConnector, PSpParmICM spParm)
      throws DKException, Exception {
    long id;
    int int_id;

    // Returns false and stores nothing when the key has no pair for this connector. info[1] and,
    // on 8.3, info[2] are parsed with Short.parseShort, which throws NumberFormatException on
    // non-numeric text.
    String[] info = (String[])fk.getSrcAndTgtAttrNames().get(sourceTargetConnector);
    if (info == null) {
      return false;
    }

    spParm.store((short) 133, (short)1);
    spParm.store((short) 130, fk.getConstraintName());
    spParm.store((short) 135, Short.parseShort(info[1]));

    if (!isLSVersionRetrieved)
        getLSVer();
    if (isLS_8_3) {
        spParm.store((short) 213, Short.parseShort(info[2]));
    }

    String targetCompTypeName = fk.getTargetCompTypeName();
    String userTableName = info[0];

    // With a target component type, info[0] is an attribute name or "group.attribute". For
    // example, "Addr.City" resolves group "Addr" and attribute "City". Without one, info[0] is
    // sent as a user table name in slot 28.
    if (targetCompTypeName != null && targetCompTypeName.length() != 0) {
        // Only the first dot splits the group name from the attribute name.
        int index = userTableName.indexOf(".");
        if (index == -1){
            id = _defCache.retrieveID ((short) 0x0001, info[0]);
            if (id == -1)
            {
            throw new DKNotExistException (
                DKMessageICM.getMessage(3729),
                3729);
            }else {
                int_id = (int)id;
                spParm.store((short) 16, int_id);
                spParm.store((short) 36, 0);
            }
        } else {
            String attrGrpName = userTableName.substring (0, index);
            String attrName = userTableName.substring (index + 1, userTableName.length());
            id = _defCache.retrieveID ((short) 0x0001, attrName);
            if (id == -1)
            {
            throw new DKNotExistException (
                DKMessageICM.getMessage(3729),
                3729);
            }
            long id2 = _defCache.retrieveID ((short) 0x0006, attrGrpName);
            if (id2 == -1)
            {
            throw new DKNotExistException (
                DKMessageICM.getMessage(3798),
                3798);
            }else {
                int_id = (int)id;
                spParm.store((short) 16, int_id);
                int_id = (int)id2;
                spParm.store((short) 36, int_id);
            }
        }

      spParm.store((short) 28, "");
    }else {
        spParm.store((short) 16, 0); //0 indicates user table name expected
        spParm.store((short) 36, 0); //0 indicates user table name expected
        spParm.store ((short) 28, userTableName);
    }


    return true;
  }

  /**
   * Collects the component attributes named as source attributes of the removed keys, then the
   * added keys, with duplicates removed by member name. Returns null when the component has no
   * attributes. Both key vectors must be non-null.
   */
  private Vector getAttrAssociatedWithModifiedForeignKeys (Vector removedFK, Vector addedFK, DKComponentTypeDefICM componentType) throws DKException, Exception
  {
    Vector list = componentType.getAttrs(90);
    if (list == null || list.size() == 0)
      return null;
    Vector attrList = new Vector();
    for (int i = 0; i < removedFK.size(); i++)
    {
        DKForeignKeyDefICM fk = (DKForeignKeyDefICM)removedFK.elementAt(i);
        String[] locSrcAttrs = fk.listSourceAttrNames();
        for (int j = 0; j < locSrcAttrs.length; j++)
        {
            DKAttrDefICM attr = getAttr(locSrcAttrs[j], list);
            if (attr != null)
                addToVector(attr, attrList);
        }
    }

    for (int i = 0; i < addedFK.size(); i++)
    {
        DKForeignKeyDefICM fk = (DKForeignKeyDefICM)addedFK.elementAt(i);
        String[] locSrcAttrs = fk.listSourceAttrNames();
        for (int j = 0; j < locSrcAttrs.length; j++)
        {
            DKAttrDefICM attr = getAttr(locSrcAttrs[j], list);
            if (attr != null)
                addToVector(attr, attrList);
        }
    }

    return attrList;

  }

  private DKAttrDefICM getAttr (String attrName, Vector attrs)
  {
    for (int i = 0; i < attrs.size(); i++)
    {
        DKAttrDefICM attr = (DKAttrDefICM)attrs.elementAt(i);
        if (attr.getAttrGroupMemberName().equals(attrName))
            return attr;
    }
    return null;
  }

  /**
   * The first occurrence is kept, and later entries with the same member name are dropped.
   */
  private void addToVector (DKAttrDefICM attr, Vector attrList)
  {
    for (int i = 0; i < attrList.size(); i++)
    {
        if (((DKAttrDefICM)attrList.elementAt(i)).getAttrGroupMemberName().equals(attr.getAttrGroupMemberName()))
            return;
    }
    attrList.addElement(attr);
  }

  /**
   * Same as for attributes, but source names must match "group.member" exactly to select a group,
   * and duplicates are removed by group name. Returns null when the component has no attribute
   * groups.
   */
  private Vector getAttrGroupAssociatedWithModifiedForeignKeys (Vector removedFK, Vector addedFK, DKComponentTypeDefICM componentType) throws DKException, Exception
        {
    Vector list = componentType.getAttrGroups(95);
    if (list == null || list.size() == 0)
      return null;
    Vector attrGroupList = new Vector();
    for (int i = 0; i < removedFK.size(); i++)
    {
        DKForeignKeyDefICM fk = (DKForeignKeyDefICM)removedFK.elementAt(i);
        String[] locSrcAttrs = fk.listSourceAttrNames();
        for (int j = 0; j < locSrcAttrs.length; j++)
        {
            DKAttrGroupDefICM attrGroup = getAttrGroup(locSrcAttrs[j], list);
            if (attrGroup != null)
                addToVector(attrGroup, attrGroupList);
        }
    }

    for (int i = 0; i < addedFK.size(); i++)
    {
        DKForeignKeyDefICM fk = (DKForeignKeyDefICM)addedFK.elementAt(i);
        String[] locSrcAttrs = fk.listSourceAttrNames();
        for (int j = 0; j < locSrcAttrs.length; j++)
        {
            DKAttrGroupDefICM attrGroup = getAttrGroup(locSrcAttrs[j], list);
            if (attrGroup != null)
                addToVector(attrGroup, attrGroupList);
        }
    }

    return attrGroupList;
  }

  private DKAttrGroupDefICM getAttrGroup (String attrName, Vector attrGroups)
  {

      for (int i = 0; i < attrGroups.size(); i++)
      {
          DKAttrGroupDefICM attrGroup = (DKAttrGroupDefICM)attrGroups.elementAt(i);
          String name = attrGroup.getName();
          //return a list of attr not attr group
          Vector attrs = attrGroup.getAttrs(90);
          for (int j = 0; j < attrs.size(); j++)
          {
              String attrGroupMemberName = ((DKAttrDefICM)attrs.elementAt(j)).getAttrGroupMemberName();
              // For example, group "Addr" with member "City" matches only the source name
              // "Addr.City".
              if ((new StringBuffer().append(name).append(".").append(attrGroupMemberName)).toString().equals(attrName))
                  return attrGroup;
          }
      }
      return null;
  }

  private void addToVector (DKAttrGroupDefICM attrGroup, Vector attrGroupList)
  {
      for (int i = 0; i < attrGroupList.size(); i++)
      {
          if (((DKAttrGroupDefICM)attrGroupList.elementAt(i)).getName().equals(attrGroup.getName()))
              return;
      }
      attrGroupList.addElement(attrGroup);
  }


    // Compares the item type relations of the definition with the ones stored in the datastore.
    // Stored relations missing from the definition go to deletedRelations, relations of the
    // definition missing from the datastore go to addedRelations, and relations present in both
    // but with different attributes go to updatedRelations. Returns true if anything differs.
    private boolean isITRelationModified( DKItemTypeDefICM pICM_item_type_def,
            dkCollection deletedRelations,
            dkCollection addedRelations,
            dkCollection updatedRelations )
            throws DKException,
            Exception {

        boolean bModified = false;

        // relations as defined in the item type definition
        dkCollection newRelations = pICM_item_type_def.getItemTypeRelations();
        // relations currently stored in the datastore
        dkCollection oldRelations = retrieveItemTypeRelation( pICM_item_type_def.getItemTypeId() );

        // If either collection is null, nothing is compared and false is returned, even when the
        // other side has relations.
        if( newRelations != null && oldRelations != null )
        {
            dkIterator newIter = newRelations.createIterator();
            dkIterator oldIter = oldRelations.createIterator();

            // stored relations which are no longer defined
            oldIter.reset();
            while( oldIter.more() )
            {
                boolean bFound = false;
                DKItemTypeRelationDefICM oldRel = ( DKItemTypeRelationDefICM ) oldIter.next();
                int lSourceId = oldRel.getSourceItemTypeID();
                String szSourceName = oldRel.getSourceItemTypeName();
                int lTargetId = oldRel.getTargetItemTypeID();
                String szTargetName = oldRel.getTargetItemTypeName();

                // Ids of 0 or less are resolved from the name through the definition cache. Names
                // that are null or empty are not looked up.
                if( lSourceId <= 0 && szSourceName != null && szSourceName.length() != 0 )
                    lSourceId = _defCache.retrieveID( ( short ) 2, szSourceName );
                if( lTargetId <= 0 && szTargetName != null && szTargetName.length() != 0 )
                    lTargetId = _defCache.retrieveID( ( short ) 2, szTargetName );
                // A relation whose source or target cannot be resolved to a positive id fails the
                // whole comparison with 3897.
                if( lSourceId <= 0 || lTargetId <= 0 )
                    throw new DKNotExistException( DKMessageICM.getMessage( 3897 ), 3897 );

                // Writes the resolved ids back into the stored relation object, so the comparison
                // passes below see ids rather than names.
                oldRel.setSourceItemTypeID( lSourceId );
                oldRel.setTargetItemTypeID( lTargetId );

                newIter.reset();
                while( newIter.more() )
                {
                    DKItemTypeRelationDefICM newRel = ( DKItemTypeRelationDefICM ) newIter.next();
                    int lNewSourceId = newRel.getSourceItemTypeID();
                    String szNewSourceName = newRel.getSourceItemTypeName();
                    int lNewTargetId = newRel.getTargetItemTypeID();
                    String szNewTargetName = newRel.getTargetItemTypeName();

                    if( lNewSourceId <= 0 && szNewSourceName != null && szNewSourceName.length() != 0 )
                        lNewSourceId = _defCache.retrieveID( ( short ) 2, szNewSourceName );
                    if( lNewTargetId <= 0 && szNewTargetName != null && szNewTargetName.length() != 0 )
                        lNewTargetId = _defCache.retrieveID( ( short ) 2, szNewTargetName );
                    if( lNewSourceId <= 0 || lNewTargetId <= 0 )
                        throw new DKNotExistException( DKMessageICM.getMessage( 3897 ), 3897 );

                    // The definition's relation objects are also changed in place. Their resolved
                    // ids stay set after this method returns.
                    newRel.setSourceItemTypeID( lNewSourceId );
                    newRel.setTargetItemTypeID( lNewTargetId );

                    // A relation is identified only by its source and target pair. Differences in
                    // the other attributes are handled by the third pass.
                    if( lSourceId == lNewSourceId && lTargetId == lNewTargetId )
                    {
                        bFound = true;
                        break;
                    }
                }

                // deletedRelations may be null. In that case the change is reported only through
                // the return value.
                if( bFound == false )
                {
                    if( deletedRelations != null )
                        deletedRelations.addElement( oldRel );
                    bModified = true;
                }
            }

            // defined relations which are not stored yet
            newIter.reset();
            while( newIter.more() )
            {
                boolean bFound = false;
                DKItemTypeRelationDefICM newRel = ( DKItemTypeRelationDefICM ) newIter.next();

                oldIter.reset();
                while( oldIter.more() )
                {
                    DKItemTypeRelationDefICM oldRel = ( DKItemTypeRelationDefICM ) oldIter.next();
                    if( newRel.getSourceItemTypeID() == oldRel.getSourceItemTypeID() &&
                            newRel.getTargetItemTypeID() == oldRel.getTargetItemTypeID() )
                    {
                        bFound = true;
                        break;
                    }
                }

                if( bFound == false )
                {
                    if( addedRelations != null )
                        addedRelations.addElement( newRel );
                    bModified = true;
                }
            }

            // relations present in both but with different attributes
            oldIter.reset();
            // Pairs found in both lists are compared attribute by attribute, and the definition's
            // version is collected as updated.
            while( oldIter.more() )
            {
                DKItemTypeRelationDefICM oldRel = ( DKItemTypeRelationDefICM ) oldIter.next();

                newIter.reset();
                while( newIter.more() )
                {
                    DKItemTypeRelationDefICM newRel = ( DKItemTypeRelationDefICM ) newIter.next();
                    if( oldRel.getSourceItemTypeID() == newRel.getSourceItemTypeID() &&
                            oldRel.getTargetItemTypeID() == newRel.getTargetItemTypeID() &&
                            !areEquals( oldRel, newRel ) )
                    {
                        if( updatedRelations != null )
                            updatedRelations.addElement( newRel );
                        bModified = true;
                        // At most one updated entry is recorded per stored relation. The entry
                        // added is the definition's version, not the stored one.
                        break;
                    }
                }
            }
        }

        return bModified;
    }


    /**
     * Two relations are equal when their ids and the five default attributes checked here match.
     * Any other fields are ignored.
     */
    private boolean areEquals( DKItemTypeRelationDefICM pRelation1,
            DKItemTypeRelationDefICM pRelation2 )
            throws DKException,
            Exception {

        if( pRelation1.getSourceItemTypeID() != pRelation2.getSourceItemTypeID() )
            return false;
        if( pRelation1.getTargetItemTypeID() != pRelation2.getTargetItemTypeID() )
            return false;
        if( pRelation1.getDefaultACLCode() != pRelation2.getDefaultACLCode() )
            return false;
        if( pRelation1.getDefaultCollCode() != pRelation2.getDefaultCollCode() )
            return false;
        if( pRelation1.getDefaultRMCode() != pRelation2.getDefaultRMCode() )
            return false;
        if( pRelation1.getDefaultPrefetchCollCode() != pRelation2.getDefaultPrefetchCollCode() )
            return false;
        if( pRelation1.getVersionControl() != pRelation2.getVersionControl() )
            return false;
        return true;
    }


    // aAction: 1 = add, 2 = update, 3 = delete
    int defineItemType( DKItemTypeDefICM pICM_item_type_def,
            short aAction )
            throws DKAlreadyExistException,
            DKSizeOutOfBoundsException,
            DKException,
            Exception {

       if( logger.isEnabled_debug() )
        logger.debug( "+ PItemTypeDefImpICM::defineItemType" +
                ",aAction = " + aAction +
                ", item type Name = " + pICM_item_type_def.getName() );

        // The version is fetched on the first call only while this flag is false, and the ACL
        // handling below depends on isLS_8_3.
        if( isLSVersionRetrieved == false )
        {
            getLSVer();
        }

        CallableStatement       cs          = null;

        // lDfltXDOClassId is the id of the default xdo class name
        int                 lDfltXDOClassId = 0;

        // lPriority is the default item type priority
        int                 lPriority = 0;

        // the id of the newly defined item type
        int                 lItemTypeId     = 0;
        int                 spRc            = 0;


        // the success flag of the stored procedure call
        boolean             success         = false;

        short               sAction = aAction;
        String              szItemTypeName = pICM_item_type_def.getName();
        String              szItemTypeDesc;

        ///////////////////////////////
        // validate the input
        //
        int nameCheck = _defCache.isValidName( szItemTypeName );
        // Each non-zero name check result maps to its own usage error. Any other value is
        // accepted.
        if( nameCheck == 1 )
            throw new DKUsageError( DKMessageICM.getMessage( 4150 ), 4150 );
        if( nameCheck == 2 )
            throw new DKUsageError( DKMessageICM.getMessage( 3940 ), 3940 );
        if( nameCheck == 3 )
            throw new DKUsageError( DKMessageICM.getMessage( 4153 ), 4153 );

	szItemTypeDesc = pICM_item_type_def.getDescription();

	// if item type desc is empty, use item type name
	if (szItemTypeDesc == null ||
		(szItemTypeDesc != null && szItemTypeDesc.length() == 0)) {
		pICM_item_type_def.setDescription(szItemTypeName);		
		szItemTypeDesc = szItemTypeName;
	}

	// set up class information for each key word in the list
	PUtilICM.setClassForKeyWords( ( short ) 2,
			pICM_item_type_def.descriptionsMapForAddUpdate() );


        // default ACL flag
        int sItemLevelACLFlag = pICM_item_type_def.getItemLevelACLFlag();
        // datastore ID of the default item type ACL name
        int lItemTypeACLCode = pICM_item_type_def.getItemTypeACLCode();
        // default resource manager code
        short sDfltRMCode = pICM_item_type_def.getDefaultRMCode();
        // default collection code
        short sDfltCollCode = pICM_item_type_def.getDefaultCollCode();
        // default prefetch collection code
        short sDfltPrefetchCollCode = pICM_item_type_def.getDefaultPrefchCollCode();

        // item type class
        short sItemTypeClass = pICM_item_type_def.getClassification();

        // default retention unit code
        short sDfltRetentionUnit = pICM_item_type_def.getDefaultRetentionUnit();
        // default item retention period
        int lDfltItemRetention = pICM_item_type_def.getDefaultItemRetention();

        // id of the default xdo class name
        lDfltXDOClassId = pICM_item_type_def.getXDOClassID();

        // name of the process associated with the item type
        String szAutoLinkProcName = pICM_item_type_def.getProcessName();
        // default item type priority
        lPriority = pICM_item_type_def.getDefaultPriority();

        // default ACL option
        short sDfltACLChoice = pICM_item_type_def.getDefaultACLChoice();

        // fold the default ACL choice into the item level ACL flag and make sure the ACL is valid
        if( isLS_8_3 == true )
        {
            // -1 means no choice was given and is sent as 0.
            if( sDfltACLChoice == -1 )
                sDfltACLChoice = 0;

            // Packs the default ACL choice above bit 0 and keeps the item level ACL flag in bit 0.
            // For example, choice 1 and flag 1 give (1 << 1) | 1 = 3. The result is later narrowed
            // to a short for parameter 15.
            sItemLevelACLFlag = ( sDfltACLChoice << 1 ) | sItemLevelACLFlag; 

            // A -1 ACL code is rejected only for add and update. A delete proceeds with it.
            if( lItemTypeACLCode == -1 )
                if( ( sAction == 1 ) ||
                    ( sAction == 2 ) )
                {
                   if( logger.isEnabled_error() )        
                    logger.error( "PItemTypeDefImpICM: ->defineItemType : ACL code is -1, invalid ACL name specified : " +
                            pICM_item_type_def.getItemTypeACLName() );
                    throw new DKException( DKMessageICM.getMessage( 3670 ), 3670 );
                }
        }
        else if( sDfltACLChoice != -1)
        {
            // Outside the isLS_8_3 path, setting any default ACL choice is an error. Only -1 is
            // accepted.
            throw new DKException( DKMessageICM.getMessage( 7235 ), 7235 );
        }

        // get auto link enabled flag
        short sAutoLinkEnable = 0;
        if( pICM_item_type_def.getAutoLinkEnable() )
            sAutoLinkEnable = 1;
        else
            sAutoLinkEnable = 0;

        // default value for the auto link stored procedure call
        short    sAutoLinkSMS = pICM_item_type_def.getAutoLinkSMS();

        // default threshold for segments
        int lSegmentThreshold = 0;

        // default threshold for partitions
        int lPartitionThreshold = 0;

        // version control default option
        short sVersionControl = pICM_item_type_def.getVersionControl();

        // default number of minor versions to be kept
        short sVersionMax = pICM_item_type_def.getVersionMax();

        // item type ID number (assigned at definition time)
        lItemTypeId = pICM_item_type_def.getItemTypeId();

        // item event flag (used internally)
        short sItemEventFlag = pICM_item_type_def.getItemEventFlag();


        // only XDO related item type classes (1 and 3) keep an XDO class
        if( sItemTypeClass != 1 && sItemTypeClass != 3 )
        {
            // Clears the XDO class id both locally and in the definition, so a class set on
            // another classification is dropped.
            lDfltXDOClassId = 0;
            pICM_item_type_def.setXDOClassID( 0 );
        }
        else
        {
            DKXDOClassificationDefICM xdoClass;
            // An id of 0 means the class is looked up by name. Otherwise the id takes precedence
            // and the name is ignored.
            if( lDfltXDOClassId == 0 )
                xdoClass = _defCache.getXDOClass( pICM_item_type_def.getXDOClassName() );
            else
                xdoClass = _defCache.getXDOClass( lDfltXDOClassId );

            if( xdoClass == null )
                throw new DKUsageError( DKMessageICM.getMessage( 3930 ), 3930 );

            // Overwrites the definition's XDO fields with the cached class, so the Java class
            // name, id and name always agree with each other.
            pICM_item_type_def.setJavaXDOClassName( xdoClass.getJavaXdoClassName() );
            pICM_item_type_def.setXDOClassID( xdoClass.getId() );
            pICM_item_type_def.setXDOClassName( xdoClass.getName() );
            lDfltXDOClassId = xdoClass.getId();
        }

        if( sAction == 1 )
        {
            // For add, any id already in the definition is discarded and the procedure assigns a
            // new one.
            lItemTypeId = 0;
        }
        else if( ( sAction == 3 ) ||
                ( sAction == 2 ) )
        {
            // Only a negative id is resolved from the name. An id of 0 is passed to the procedure
            // unchanged.
            if( lItemTypeId < 0 )
            {
                lItemTypeId = _defCache.retrieveID( ( short ) 2, szItemTypeName );
                if( lItemTypeId < 0 )
                    throw new DKNotExistException( DKMessageICM.getMessage( 3886 ), 3886 );
            }

            // item types with an id below 1000 are local and may not be deleted
            if( lItemTypeId < 1000 &&
                    ( sAction == 3 ) )
            {
                throw new DKException( DKMessageICM.getMessage( 3890 ), 3890 );
            }
        }              

        ////////////////////////////////////////////////////////////////

        try
        {
                // Every path out of this block either commits after a zero return code or rolls
                // back in the catch.
                startImplicitTransaction();
                prepareConnection();

                // Parameters are set from 10 upward, in the procedure's declared order.
                cs = ((PConnectionICM) _con).prepareCallByName(
                        "ICMDEFINEITEMTYPE", PDBCallSpecICM.callSpec );

                PSpParmICM procedureParms = new PSpParmICM( cs, _icmHandle, true /*bConnectStoredProc*/ );

                //////////////////////////////////////////
                //
                // Register OUT parameter
                //
                //////////////////////////////////////////////////////////
                cs.registerOutParameter( 29, java.sql.Types.INTEGER );
                /////////////////////////////////////////////////////////

                cs.setShort( 10, sAction );
                cs.setString( 11, _icmHandle.languageCode() );
                cs.setString( 12, szItemTypeName );
                cs.setString( 13, szItemTypeDesc );
                cs.setShort( 14, sItemTypeClass );
                cs.setShort( 15, ( short ) sItemLevelACLFlag );
                cs.setInt( 16, lItemTypeACLCode );
                cs.setShort( 17, sDfltRMCode );
                cs.setShort( 18, sDfltCollCode );
                cs.setShort( 19, sDfltPrefetchCollCode );
                cs.setShort( 20, sDfltRetentionUnit );
                cs.setInt( 21, lDfltItemRetention );
                cs.setInt( 22, lDfltXDOClassId );
                cs.setShort( 23, sAutoLinkEnable );
                cs.setShort( 24, sAutoLinkSMS );
                // Segment and partition thresholds are always sent as 0.
                cs.setInt( 25, lSegmentThreshold );
                cs.setInt( 26, lPartitionThreshold );
                cs.setShort( 27, sVersionControl );
                cs.setShort( 28, sVersionMax );
                // Parameter 29 is both input and output. The procedure sends back the final item
                // type id, which replaces lItemTypeId and becomes the return value.
                cs.setInt( 29, lItemTypeId );
                cs.setShort( 30, sItemEventFlag );
                cs.setString( 31, szAutoLinkProcName );
                cs.setInt( 32, lPriority );
   
                if( logger.isEnabled_debug() )
                {
                    SB = new StringBuffer(800)
                    .append( "   PItemTypeDefImpICM::defineItemType" )
                    .append( ", sAction " )
                    .append( sAction )
                    .append( ", Language code = " )
                    .append( _icmHandle.languageCode() )
                    .append( ",  szItemTypeName = " )
                    .append( szItemTypeName )
                    .append( ",  szItemTypeDesc = " )
                    .append( szItemTypeDesc )
                    .append( ",  sItemTypeClass = " )
                    .append( sItemTypeClass )
                    .append( ",  sItemLevelAclFlag = " )
                    .append( sItemLevelACLFlag )
                    .append( ",  lItemTypeAclCode = " )
                    .append( lItemTypeACLCode )
                    .append( ",  sDfltRmCode = " )
                    .append( sDfltRMCode )
                    .append( ",  sDfltCollCode = " )
                    .append( sDfltCollCode )
                    .append( ",  sDfltPrefetchCollCode = " )
                    .append( sDfltPrefetchCollCode )
                    .append( ",  sDfltRetentionUnit = " )
                    .append( sDfltRetentionUnit )
                    .append( ",  lDfltItemRetention = " )
                    .append( lDfltItemRetention )
                    .append( ",  lDfltXDOClassID = " )
                    .append( lDfltXDOClassId )
                    .append( ",  sAutoLinkEnable = " )
                    .append( sAutoLinkEnable )
                    .append( ",  sAutoLinkSMS = " )
                    .append( sAutoLinkSMS )
                    .append( ",  lSegmentThreshold = " )
                    .append( lSegmentThreshold )
                    .append( ",  lPartitionThreshold = " )
                    .append( lPartitionThreshold )
                    .append( ",  sVersionControl = " )
                    .append( sVersionControl )
                    .append( ",  sVersionMax = " )
                    .append( sVersionMax )
                    .append( ",  lItemTypeId = " )
                    .append( lItemTypeId )
                    .append( ",  sItemEventFlag = " )
                    .append( sItemEventFlag )
                    .append( ",  szProcessName = " )
                    .append( szAutoLinkProcName )
                    .append( ",  lDfltPriority = " )
                    .append( lPriority );
                    
                    logger.debug( SB.toString() );
                  
                }

                // Only spRc decides the outcome below. The success flag is only logged.
                success = _ds.callSP( procedureParms );

                spRc = procedureParms.returnCode();

                ////////////////////////////////////////////////////////////////
                //
                // Retrieve OUT parameters
                //
                ////////////////////////////////////////////////////////////////
                lItemTypeId = cs.getInt( 29 );
                /////////////////////////////////////////////////////////////////

                if( logger.isEnabled_debug() )
                { 
                    SB = new StringBuffer(120)
                    .append( "  PItemTypeDefImpICM: after SP call, Success = " )
                    .append( success )
                    .append( ", spRC = " )
                    .append( spRc )
                    .append( ", item type id = " )
                    .append( lItemTypeId );
                    logger.debug( SB.toString() );
                    
                }
                
                // The statement is closed before the commit. Close failures are ignored so they
                // cannot stop the commit.
                if( spRc == 0 )
                {
                    try
                    {
                        if( cs != null )
                        {
                            cs.close();
                            cs = null;
                        }
                    }
                    catch( Exception ignore )
                    {
                        // ignore
                    }

                    commitImplicitTransaction();
                }
                else
                {
                    String sc = procedureParms.getState();
                    int icmRc = procedureParms.extReturnCode();
                    // These procedure codes mean the item type already exists, and the message
                    // includes the item type name.
                    if( spRc == 7351 ||
                            spRc == 7010 ||
                            spRc == 7027 )
                        throw new DKAlreadyExistException( DKMessageICM.getMessage( 4012, spRc ) + "( " + szItemTypeName + " )"
                                                                     ,4012, sc, spRc );

                    else if( spRc == 7914 )
                        throw new DKAlreadyExistException( DKMessageICM.getMessage( 4012, spRc ) + "( " + szItemTypeName + " )"
                                                                     ,4012, sc, spRc );

                    else if( spRc == 7355 )
                        throw new DKUsageError( DKMessageICM.getMessage( 3718, spRc ),3718, sc, spRc );

                    else if( spRc == 7354 )
                        throw new DKUsageError( DKMessageICM.getMessage( 3717, spRc ),3717, sc, spRc );

                    else if( spRc == 7187 )
                        throw new DKUsageError( DKMessageICM.getMessage( 3889, spRc ),
                                3889, sc, spRc );

                    else if( sAction == 1 )
                    {
                        // A -670 extended code on add is reported as a size error. Every other
                        // failure falls back to a generic error for the action.
                        if( icmRc == -670 )
                            throw new DKSizeOutOfBoundsException( DKMessageICM.getMessage( 5195, spRc ),
                                    5195, sc, spRc );
                        else
                            throw new DKException( DKMessageICM.getMessage( 3887, spRc ),
                                       3887, sc, spRc );
                    }
                    else if( sAction == 3 )
                        throw new DKException( DKMessageICM.getMessage( 3888, spRc ),
                                   3888, sc, spRc );

                    else if( sAction == 2 )
                        throw new DKException( DKMessageICM.getMessage( 3889, spRc ),
                                   3889, sc, spRc );
                }

                // Runs only after the commit above. For add and update, any non-zero return code
                // has already thrown, so keywords are persisted only for an item type that was
                // stored, using the id returned by the procedure.
                if( ( sAction == 1 ) ||
                        ( sAction == 2 ) )
                    PUtilICM.persistNLSKeyWords( _ds, lItemTypeId, ( short ) 2, pICM_item_type_def.descriptionsMapForAddUpdate() );
        }
        catch( Exception e )
        {
            try
            {
                if( cs != null )
                {
                    cs.close();
                    cs = null;
                }
            }
            catch( Exception ignore )
            {
                // ignore
            }
            rollbackImplicitTransaction();
            // DKException subclasses are rethrown unchanged. Any other exception is logged and
            // wrapped, keeping only its message.
            if( e instanceof DKException )
                throw e;
            else
            {
                logger.error( PDKLogUtil.format_msg_exception( e ) );
                throw new DKException( e.getMessage() );
            }
        }

        // The keyword cache is touched only if item type keywords are cached. Add and delete
        // change the entries for both classes 2 and 18, and update leaves them as they are.
        if( _defCache.isItemTypeDefKeywordCached() )
        {
            if( sAction == 1 )
            {
                _defCache.addToKeywordCache( ( short ) 2,
                                             lItemTypeId,
                                             szItemTypeName );
                _defCache.addToKeywordCache( ( short ) 18,
                                             lItemTypeId,
                                             szItemTypeName );
            }
            else if( sAction == 3 )
            {
                _defCache.removeFromKeywordCache( ( short ) 2,
                                                  lItemTypeId,
                                                  szItemTypeName );
                _defCache.removeFromKeywordCache( ( short ) 18,
                                                  lItemTypeId,
                                                  szItemTypeName );
            }
        }

       if( logger.isEnabled_debug() )
        logger.debug( "- PItemTypeDefImpICM::defineItemType" +
               ", return item type id = " + lItemTypeId );
        // Returns the id reported by the procedure, which for add is the newly assigned one.
        return lItemTypeId;

    }

	/**
	 * Adds (1), updates (2) or deletes (3) a component type and returns its id. On add, the new id
	 * is also stored in compType. On update, only modified attributes, attribute groups and
	 * foreign keys are sent.
	 */
	private int defineComponentType(DKComponentTypeDefICM  compType,
											short aAction) throws 
		DKAlreadyExistException, DKSizeOutOfBoundsException, 
			DKException, Exception  
	{
		if (logger.isEnabled_debug()) {
			SB = new StringBuffer(80)
				.append("+ PItemTypeDefImpICM::defineComponentType ,aAction = ")
				.append( aAction)
				.append(", comp type Name = ")
				.append( compType.getName() );
			logger.debug (SB.toString());
		}

		java.sql.CallableStatement statement = null;
		int attrCount, attrGroupCount, fkCount;
		attrCount = attrGroupCount = fkCount = 0;
		boolean fkModified = false;
		Vector attrVec = null;
		Vector attrGroupVec = null;
		Vector foreignKeyVec = null;
		Vector oldForeignKeyVec = new Vector();
		Vector newForeignKeyVec = new Vector();
		int parentCompId = 0;
		int notUsedAttrs = 0;
		short action = aAction;
		// get info
		String compTypeName = "";
		String compTypeDesc = "";
		short compTypeClass = -1;
		boolean isRoot = compType.isRoot();
		short cardinalityMin = -1;
		short cardinalityMax = -1;
		short deleteRule = -1;
		short refDeleteRule = 0;
		int compTypeId = -1;
		DKItemTypeDefICM itemTypeDSTxtSearch = null;
		DKAttrDefICM attrDefTxtSearch = null;
		DKAttrDefICM DSAttrDefTS = null;

		// The Library Server version is looked up once per instance. isLS_8_3 is only meaningful
		// after this has run.
		if (!isLSVersionRetrieved)  
		{
			getLSVer();
		}

		if ((action == 1) || (action == 3))
		{
			attrVec = compType.getAttrs(90);
			attrGroupVec =
				compType.getAttrGroups(95);
			foreignKeyVec = compType.getForeignKeys();
			if (foreignKeyVec != null)
				fkCount = foreignKeyVec.size();
			if (logger.isEnabled_debug())
			{
				if (attrVec != null)
				{
					SB = new StringBuffer(80)
						.append("PItemTypeDefImpICM::defineComponentType")
						.append( ", Number in attr Vec = ")
						.append( attrVec.size());
					logger.debug (SB.toString());
				}
				if (attrGroupVec != null)
				{
					SB = new StringBuffer(80)
						.append( "PItemTypeDefImpICM::defineComponentType")
						.append(", Number in attrGroup Vec = ")
						.append( attrGroupVec.size());
					logger.debug(SB.toString());
				}
				if (foreignKeyVec != null)
				{
					SB = new StringBuffer(80)
						.append( "PItemTypeDefImpICM::defineComponentType")
						.append( ", Number in Foreign Key Vec = ")
						.append( fkCount );
					logger.debug(SB.toString());
				}
			}
		}
		else if (action == 2)
		{
			attrVec = getModifiedAttrs(compType);
			attrGroupVec = getModifiedAttrGroups(compType);

			//fkModified is true if the fks in compTypeImpl != fks in compTypeDS
			fkModified =
				isForeignKeyModified(compType, oldForeignKeyVec, newForeignKeyVec);

			// This counts both the keys to drop and the keys to add. It is reset to 0 below when
			// nothing changed, so the procedure receives no key rows.
			fkCount = newForeignKeyVec.size() + oldForeignKeyVec.size();
			if (fkModified)
			{   
				// if FKs are modified, the attributes and attribute groups
				// they refer to have to be sent to the SP as well
				int attrVecCount = 0;
				Vector attrAssociatedWithModifiedForeignKeys =
					getAttrAssociatedWithModifiedForeignKeys(
						newForeignKeyVec, 
						oldForeignKeyVec, 
						compType);

				if (attrAssociatedWithModifiedForeignKeys != null)
					attrVecCount = attrAssociatedWithModifiedForeignKeys.size();

				// An attribute tied to a changed foreign key is appended only if no attribute with
				// the same member name is already queued, so each attribute is sent once.
				for (int i = 0; i < attrVecCount; i++)
				{
					DKAttrDefICM attrJustAssoc =
						(DKAttrDefICM) attrAssociatedWithModifiedForeignKeys.elementAt(i);
					String memberName =
						attrJustAssoc.getAttrGroupMemberName();
					boolean needToAddAttr = true;
					for (int n = 0; n < attrVec.size(); n++)
					{
						DKAttrDefICM attr = (DKAttrDefICM) attrVec.elementAt(n);
						String attrMemberName =attr.getAttrGroupMemberName();
						if (attrMemberName.equals(memberName))
							needToAddAttr = false;
					}
					if (needToAddAttr)
					{
						attrVec.addElement(attrJustAssoc);
					}
				}

				Vector attrGroupAssociatedWithModifiedForeignKeys =
					getAttrGroupAssociatedWithModifiedForeignKeys(
						newForeignKeyVec, 
						oldForeignKeyVec,
						compType);
				int attrGroupVecCount = 0;
				if (attrGroupAssociatedWithModifiedForeignKeys != null)
					attrGroupVecCount =
						attrGroupAssociatedWithModifiedForeignKeys.size();
				for (int i = 0; i < attrGroupVecCount; i++)
				{
					DKAttrGroupDefICM justAssocAttrGroup =
						(DKAttrGroupDefICM) attrGroupAssociatedWithModifiedForeignKeys.elementAt(i);
					String associatedAttrGroupName = justAssocAttrGroup.getName();
					boolean needToAddAttrGroup = true;
					for (int n = 0; n < attrGroupVec.size(); n++)
					{
						DKAttrGroupDefICM attrGroup =
							(DKAttrGroupDefICM) attrGroupVec.elementAt(n);
						String tmpAttrGroupName = attrGroup.getName();
						if (tmpAttrGroupName.equals(associatedAttrGroupName))
							needToAddAttrGroup = false;
					}
					if (needToAddAttrGroup)
					{
						attrGroupVec.addElement(justAssocAttrGroup);
					}
				}
			}
		}        // FK Modified

		short actionCode = action;
		compTypeName = compType.getName();
		// Results 1, 2 and 3 from the name check are each rejected with their own message; any
		// other result is accepted.
		int valid = _defCache.isValidName(compTypeName);

		if (valid == 1)
			throw new DKUsageError( 
				DKMessageICM.getMessage(4150), 4150); 
		else if (valid == 2)
			throw new DKUsageError( 
				DKMessageICM.getMessage(3940), 3940); 
		else if (valid == 3)  
			throw new DKUsageError( 
				DKMessageICM.getMessage(4153), 4153); 
		compTypeDesc = compType.getDescription();
		// Localized descriptions are tagged with keyword class 2 for a root item type and class 5
		// for a child component.
		if (!compType.descriptionsMapForAddUpdate().isEmpty())
		{
			if (isRoot)
				PUtilICM.setClassForKeyWords((short) 2, 
					((DKItemTypeDefICM)compType).descriptionsMapForAddUpdate());
			else
				PUtilICM.setClassForKeyWords((short) 5, 
					compType.descriptionsMapForAddUpdate());
		}
		// An empty or null description defaults to the name, and that default is also written back
		// into the definition.
		if ( ( compTypeDesc == null ) || 
			(compTypeDesc != null)&&(compTypeDesc.length()==0 ) )
		{
			compType.setDescription(compTypeName);
			compTypeDesc = compTypeName;
		}

		int itemTypeId = compType.getItemTypeId();
		parentCompId = compType.getParentId();
		compTypeClass = compType.getComponentTypeClass();
		cardinalityMin = compType.getCardinalityMin();
		cardinalityMax = compType.getCardinalityMax();
		deleteRule = compType.getDeleteRule();
		compTypeId = compType.getComponentTypeId();

		if (logger.isEnabled_debug())
		{
			SB = new StringBuffer(200)
				.append( "  PItemTypeDefImpICM:defineComponentType,")
				.append( " compType name = ")
				.append( compTypeName)
				.append( ", desc = ")
				.append( compTypeDesc)
				.append(", ID = ")
				.append( compTypeId)
				.append(", parent ID = ")
				.append( parentCompId)
				.append(", itemType ID = ")
				.append( itemTypeId);
			logger.debug(SB.toString());
		}

		// Textsearch section begin
		// in case action is add or update
		if ((action == 1) || (action == 2)) 
		{
			// compare the text search attr of the definition with the one in the DS
			if ((action == 2) && (compType.isRoot()) &&
				(compType.isTextSearchable()))
				{
				itemTypeDSTxtSearch = getItemTypeDS();
				DSAttrDefTS = ((DKItemTypeDefICM ) compType).getTextSearchAttr();
				attrDefTxtSearch =itemTypeDSTxtSearch.getTextSearchAttr();
					
				// if modified and the item type is not a document model,
				// add it to the attrVec
				if (
					( (( DKItemTypeDefICM) compType).getClassification()
							!= 
					2 )
					&&
					( !(areAttrsEqual(DSAttrDefTS, attrDefTxtSearch)) ) )
				{
					 DSAttrDefTS.setGroupId(4);
					if (attrVec == null)
						attrVec = new Vector();
					attrVec.addElement(DSAttrDefTS);
				}
			}    
			// On add, a searchable root that is not a document model always sends its text-search
			// attribute as an extra attribute row.
			if (( (compType.getParentId() == 0) ) 
				&& 
				( !( ((DKItemTypeDefICM ) compType).getClassification() 
					== 2 ) ) 
				)
			{
				if ( (actionCode == 1) && (((DKItemTypeDefICM ) compType).isTextSearchable()) )
				{
					attrDefTxtSearch =
						((DKItemTypeDefICM ) compType).getTextSearchAttr();
					if (attrVec == null)
					{
						attrVec = new Vector();
					}
					attrVec.addElement(attrDefTxtSearch);
				}
			}
			else if  ( (actionCode == 2) && 
				(compType.getParentId() != 0)  && 
				(compType.getComponentTypeClass() == 2)
				)
			{
				itemTypeDSTxtSearch = getItemTypeDS();
				DKItemTypeDefICM parentItemType = (DKItemTypeDefICM) 
						compType.getParent();
				if ( (!itemTypeDSTxtSearch.isTextSearchable())
								&&
						(parentItemType != null)
								&&
						(parentItemType.isTextSearchable()) )
					{
					 attrDefTxtSearch = parentItemType.getTextSearchAttr();

					// If the parent has no text-search attribute, a new one is built with sequence
					// number 1 so that a row can still be sent.
					if (attrDefTxtSearch == null)
					{
						 attrDefTxtSearch = new DKAttrDefICM(_ds);
						 attrDefTxtSearch.setTextSearchable(true);
						 attrDefTxtSearch.setSequenceNo((short) 1);
					}

					attrDefTxtSearch.setGroupMemberId(20);
					attrDefTxtSearch.setGroupId(7);
					attrDefTxtSearch.setAttrFlag((short) 23);

					//if modified, add it to the attrVec 2nd param, row info
					if (attrVec == null)
						attrVec = new Vector();
					attrVec.addElement(attrDefTxtSearch);
				}   // child attr Defs have to have the same 
					// TEXTSEARCH attribute as the parent.
				else if ( ( itemTypeDSTxtSearch.isTextSearchable() ) && 
									(parentItemType != null)  && 
									(!parentItemType.isTextSearchable()) )
				{
					throw new DKException(DKMessageICM.getMessage(5110),5110);   
				}

				if ((itemTypeDSTxtSearch.isTextSearchable()) && 
					(parentItemType.isTextSearchable()))
				{
					DKItemTypeDefICM DKcompTypeTxtSearch = getItemTypeDS();
					attrDefTxtSearch = DKcompTypeTxtSearch.getTextSearchAttr();

					if (parentItemType != null) 
					{
						DKAttrDefICM attrDefDSTextSearchable = parentItemType.getTextSearchAttr();
						
						if ( (!areAttrsEqual(attrDefDSTextSearchable, attrDefTxtSearch))
								&&
								( attrDefDSTextSearchable != null)  )
						{
							
							// if modified, add it to the attrVec 2nd param,
							// row info
							attrDefDSTextSearchable.setGroupId(7);
							if (attrVec == null)
								attrVec = new Vector();
							attrVec.addElement(attrDefDSTextSearchable);
						}
					}
				}
			}
    	}    // add or update
		// Text Search section end
		String attrGroup = "";
		
		if (attrVec != null)
			attrCount = attrVec.size();
		if (attrGroupVec != null)
			attrGroupCount = attrGroupVec.size();
		
		// if what we're adding is a declaration, make sure we use 0
		// for the comp type ID
		if (action == 1) 
		{
		 	// An add always sends 0 as the id, whatever the definition holds.
		 	compTypeId = 0;
		} 
		else if ( (action == 3) || (action == 2) ) 
		{
			// look up the comp type ID by name; it has to exist
			if (compTypeId < 0) 
			{
				// On update or delete, a definition without an id is resolved by name through the
				// cache. An unknown name fails with 3898 before any database work starts.
				compTypeId = _defCache.retrieveID
					((short) 5, compTypeName);
				
				if (compTypeId < 0) 
				{
					throw new DKNotExistException( 
						DKMessageICM.getMessage(3898), 3898);
				}
			}

			// Ids below 1000 are system component types; they may be updated but not deleted.
			if (compTypeId < 1000) 
			{
			 	//check for system comp type
			  	if (action == 3) 
			  	{
				      throw new DKException(
						DKMessageICM.getMessage(3895), 3895);
			  	}
		    }
		}// action update or delete
		
		PTxManagerICM txManager = _ds.txManager();
		defineSp:
		try
		{
			String		spName;

			// The implicit transaction is started before the connection handle is taken. Every
			// exit through the catch block rolls it back.
			txManager.startImplicitTx();
			_con = (Connection)_ds.handle("ICM").handle();

			spName = "ICMDEFINECOMPTYPE";
			statement =
				((PConnectionICM) _con).prepareCallByName(spName, PDBCallSpecICM.callSpec);
			PSpParmICM spp = new PSpParmICM(statement, _icmHandle,true);
			PSpParmICM spFKparms = null;

			TextIndexParmWriterICM textIndexWriter = null;

			textIndexWriter = new TextIndexParmWriterICM(spp, _ds.getDBType());
			
			// The first attribute sent decides the sequencing mode for the whole call, including
			// the attribute-group loop. If it carries a sequence number, every later attribute
			// must carry one too, or error 3941 is raised. If it has none, the running seqCount is
			// sent for every attribute instead, and their own numbers are ignored. For example,
			// three attributes with sequence numbers 0, 0, 0 on add are sent as 1, 2, 3.
			short seqCount = 1;
			//= 1 if sequence num is present
			int sequenceNumPresent = 0;
			for (int lI=0; lI< attrCount; lI++)
			{
				DKAttrDefICM attrDef = (DKAttrDefICM) attrVec.elementAt(lI);
				int attrId = attrDef.getGroupMemberId();
				attrGroup = attrDef.getAttrGroupMemberName(); //szAttrName
				short ss = attrDef.getSequenceNo();
				// on update, attributes without a sequence number are not sent
				if ( ( actionCode == 2 ) && ( ss == 0 ) )
				{
					notUsedAttrs++;
				}
				else
				{    
					// set this to 1 if seq is present.
					if ( (seqCount == 1) && (ss != 0) )
						sequenceNumPresent = 1;
			
					if (attrId < 0)
					{
						attrId = _defCache.retrieveID
							((short) 1, attrGroup);
						if (attrId == -1) 
						{
							// The statement is closed and nulled before throwing, so the catch
							// block does not close it again.
							statement.close();
							statement = null;

							throw  new
								DKNotExistException(
									DKMessageICM.getMessage(
										3729), 
									3729); 
						}
					}
					        
					spp.store( (short) 16, attrId );
					if (attrDef.getGroupId() <= 0)
					{
						spp.store( (short) 36, 0);
					}
					else
					{
						spp.store( (short) 36, attrDef.getGroupId()); 
					}
					// if sequence Number is present, everyone else must have one too.
					if ( (sequenceNumPresent == 1) && (ss != 0) )
					{
						spp.store( (short) 94, ss);
					} 
					// if seq is claimed not to be there
					if (sequenceNumPresent == 0)
					{
						spp.store( (short) 94, seqCount); 
					} 
					if ( ( sequenceNumPresent == 1 ) 
						&&
						( ss == 0 ) 
					)
					{
						statement.close();
						statement = null;
						throw 
							new DKUsageError( 
								DKMessageICM.getMessage(3941), 3941);
					}   
				
					short finalAttrFlag;
	
					// A text-search attribute is sent with flag 23. The only exception is a
					// class-2 component whose attribute flag is already 3, which keeps 3. Unique
					// and nullable together are rejected for every attribute.
					if ( (attrDef.getGroupMemberId() == 20) 
						&&
							(attrDef.isTextSearchable()) ) 
					{
						if ( (attrDef.isUnique()) 
							&&
							(attrDef.isNullable()) )
						{
							statement.close();
							statement = null;
							throw 
								new DKUsageError( 					
									DKMessageICM.getMessage(3973), 3973);
						}
						long attrFlag = attrDef.getAttrFlag();
						  
						if ((compType.getComponentTypeClass() == 2)
							&&
							(attrFlag == 3L) )
						{
							finalAttrFlag = (short) 3;
						}
						else
						{
							finalAttrFlag = (short) 23;
						}
					}
					else 
					{
						if ( (attrDef.isUnique()) 
							&&
							(attrDef.isNullable()) )
						{
							statement.close();
							statement = null;

							throw 
								new DKUsageError(
									DKMessageICM.getMessage(3973),
									3973);
						}
						finalAttrFlag = attrDef.getAttrFlag();
					}
					spp.store( (short) 17, finalAttrFlag );
					spp.store(
						(short) 30,
						attrDef.getDefaultType());
					spp.store((short) 34, 
						attrDef.getMin()); 
					short attrType = attrDef.getType();
					int attrMax = attrDef.getMax();
					int aSize = attrDef.getSize();
                
					// check the attr max length for a varchar column if exists
					if ( ( ( attrType == 1 ) || ( attrType == 1 ) )
						&&
						( attrMax > aSize ) )   
					{
						statement.close();
						statement = null;
     					
						if (logger.isEnabled_error())
						{
							logger.error(
								"PItemTypeDefImpICM:"
								+ " -> action = "
								+ actionCode 		
								+ ", compType Name = " 
								+ compTypeName
								+ ", Attr Name = " 
								+ attrDef.getName()
								+ ", Maximum Varchar size = "
								+ attrMax
								+ " cannot exceed the column size which has been defined in attr def table = "
								+ aSize
								+ ".  "
								+ " The user originally defined the varchar attribute in the system with the size of '"
								+ aSize 
								+ "'. "
								+ " When the user added that attribute to this component type definition, the maximum character length was set to"
								+ " '" + attrMax + "', which exceeds the original maximum size.  The actual column size is based on the"
								+ " original varchar attribute definition.  Therefore, the user may not specify a maximum constraint"
								+ " greater than the original size.  Either create a new attribute with a greater size or choose a" 
								+ " smaller maximum allowed number of characters."
							);
						}
						
						DKLogMessageInserts l_inserts = new DKLogMessageInserts() ;
						l_inserts.insert(attrDef.getName());
						l_inserts.insert((new Integer(attrMax)).toString());
						l_inserts.insert((new Integer(aSize)).toString());						
						throw 
							new DKSizeOutOfBoundsException(	
								DKMessageICM.getMessage(5389), 5389, l_inserts);					
					}        
					spp.store( (short) 35, attrMax);
					String szDefaultValue;
					szDefaultValue = attrDef.getDefaultValue();
					if (szDefaultValue != null) 
					{
						// The default value is converted according to its default type. A null
						// default is sent as an empty string.
						spp.store( (short) 31, changeToISOFormat(
							szDefaultValue,
							attrDef.getDefaultType()));
					} 
					else 
					{
						spp.store( (short) 31,"");
					}

					if (attrDef.isRepresentative()) 
					{
						spp.store( 
							(short) 17, (short) 1 );
					}
					else
					{
						spp.store(
							(short) 17, (short) 0);
					}
	
					if (logger.isEnabled_debug()) 
					{
						SB = new StringBuffer(500)
							.append( 
								"   PItemTypeDefImpICM::defineComponentType, store param value to LS, ")
							.append( ", attrID = ")
							.append( attrId)
							.append(", groupID = ")
							.append( attrDef.getGroupId())
							.append( ", sequenceNum = ")
							.append( ss)
								.append(", sequenceCount = ")
								.append( seqCount)
							.append( ", finalAttrFlag = ")
							.append( finalAttrFlag)
							.append( ", default type = ")
							.append( attrDef.getDefaultType())
							.append( ", min = ")
							.append( attrDef.getMin())
							.append( ", attrType = ")
							.append( attrType)
							.append( ", attrMax = ")
							.append( attrMax)
							.append( ", aSize = ")
							.append( aSize )
							.append( ", defaultValue = ")
							.append(
								changeToISOFormat(
									szDefaultValue, attrDef.getDefaultType()))
							.append( ", representative = ")
							.append( attrDef.isRepresentative());
							logger.debug(SB.toString());
					}
					// Every attribute that is sent is also given to the text index writer,
					// together with its final flag.
					textIndexWriter.newIndex(attrDef, finalAttrFlag);
					
					boolean fkFound = false;

					// Each attribute stores the first foreign key that matches its name. On add
					// every key is searched; on update only the newly added keys are, so unchanged
					// keys are not sent again.
					if (action == 1) 
					{
						for (int n = 0; n < fkCount; n++) 
						{
							DKForeignKeyDefICM fkTmp = 
								(DKForeignKeyDefICM)
								foreignKeyVec.elementAt(n);

							fkFound =_storeFKtoSpParm(fkTmp, attrGroup, spp );
							if (fkFound)
								break;
						}
					}
					else if (action == 2) 
					{
						for (int n = 0; n < newForeignKeyVec.size(); n++)
						{
							DKForeignKeyDefICM fkTmp =
								(DKForeignKeyDefICM)
								newForeignKeyVec.elementAt(n);
							fkFound =_storeFKtoSpParm(fkTmp, attrGroup, spp );
							if (fkFound) 
								break;
						}
					}    
					// if we didn't find a fk, clear the reference parameters
					if (!fkFound) 
					{
						spp.store( (short) 133, (short) 0);
						spp.store( (short) 130, "");
						spp.store( (short) 135, (short) 0);
						if (!isLSVersionRetrieved) 
						{
							getLSVer();
						}
						// Parameter 213 is written only when the Library Server reports 8.3.
						if (isLS_8_3 == true) 
						{
							spp.store( 
								(short) 213, (short) 0); 
						}
						spp.store( (short) 16, -1 );
						spp.store( (short) 36, -1 );
                        spp.store( (short) 28, "" );
					}

					spp.store(
						(short) 131,refDeleteRule );
					// Attributes with member id 20 do not use up a sequence slot here, so seqCount
					// stays at 1 while only such attributes have been sent. The group loop below
					// increments for every attribute.
					if (! (attrDef.getGroupMemberId() 
						== 20) )
					{
						seqCount++;
					}
				} // If Sequence is 0 for case 2 do NOT send it to Syn procs
			}    // for loop
			// number of attributes sent from the attribute groups
			int groupAttrCount = 0;
			for (int n = 0; n < attrGroupCount; n++)
			{
				DKAttrGroupDefICM attrGrpDef = (DKAttrGroupDefICM) 
					attrGroupVec.elementAt(n);				
				int attrGrpId = attrGrpDef.getID();
				String szAttrGrp = attrGrpDef.getName(); //szAttrName
				// get groupID from cache
				if ( attrGrpId < 0 )
				{
					attrGrpId = _defCache.retrieveID(
						(short) 6, szAttrGrp);
					if (attrGrpId == -1) 
					{
						throw
							new DKNotExistException( 
								DKMessageICM.getMessage(
									3798), 3798);
					}
				}
				Vector vec = attrGrpDef.getAttrs(90);
				int vecCount = 0;
				if (vec != null)
					vecCount = vec.size();

				for (int j = 0; j < vecCount; j++) 
				{
					DKAttrDefICM attrDef = (DKAttrDefICM) vec.elementAt(j);
					int attrId = attrDef.getGroupMemberId();
					attrGroup = attrDef.getAttrGroupMemberName(); //szAttrName
					short ss = attrDef.getSequenceNo();
					// "ss" = "sequence number" the ss is inputed by the user.
					if ( ( seqCount == 1 ) 
						&&
						( ss != 0 ) )
					{
						sequenceNumPresent = 1;
					}
					if (attrId < 0)
					{
						attrId = _defCache.retrieveID(
							(short) 1, attrGroup);
						if (attrId == -1) 
						{
							throw  new DKNotExistException(
								DKMessageICM.getMessage(
									3729), 3729); 
						}
					}
					
					spp.store( (short) 16, attrId );
			
					spp.store(
						(short) 36, attrGrpId);
						
					// if sequence Number is present, everyone else must have one too.
					if ( ( sequenceNumPresent == 1 ) 
						&&
						( ss != 0 ) )
					{
						spp.store( (short) 94, ss );
					} // store seqNum
					else if (sequenceNumPresent == 0)
					{
						spp.store( (short) 94, seqCount);
					} // else use seqCount
					else if (
						( sequenceNumPresent == 1 ) 
						&& 
						( ss == 0 ) )
					{
						statement.close();
						statement = null;
						throw 
							new DKUsageError(
								DKMessageICM.getMessage(  3941), 3941);
					} // error
				
					short finalAttrFlag;
					if ((attrId == 20) && attrDef.isTextSearchable()) 
					{
						finalAttrFlag = (short) 23;
					} 
					else 
					{
						finalAttrFlag = attrDef.getAttrFlag();

					}
					
					spp.store((short) 17, finalAttrFlag );
					spp.store(
						(short) 30, attrDef.getDefaultType());
					spp.store((short) 34,attrDef.getMin());
					spp.store((short) 35, attrDef.getMax());
					String szDefaultValue = attrDef.getDefaultValue();

					if (szDefaultValue != null) 
					{
						spp.store((short) 31, changeToISOFormat(szDefaultValue, 
								attrDef.getDefaultType()));
					} 
					else
					{
						spp.store((short) 31, "");
					}
					if (attrDef.isRepresentative()) 
					{
						spp.store(
							(short) 17,(short) 1);
					} 
					else
					{
						spp.store(
							(short) 17,(short) 0);
					}			

					if (logger.isEnabled_debug()) 
					{
						SB = new StringBuffer(350)
							.append( "   PItemTypeDefImpICM::defineComponentType, store param value to LS, attr group" )
							.append( ", attrID = ")
							.append( attrId)
							.append(", groupID = ")
							.append( attrGrpId)
							.append(", sequenceNum = ")
							.append( ss)
							.append(	", sequenceCount = ")
							.append( seqCount)
							.append( ", finalAttrFlag = ")
							.append( finalAttrFlag)
							.append( ", default type = ")
							.append( attrDef.getDefaultType())
							.append(	", min = ")
							.append( attrDef.getMin())
							.append( ", attrMax = ")
							.append( attrDef.getMax())
							.append( ", defaultValue = ")
							.append(
								changeToISOFormat(
									szDefaultValue,  attrDef.getDefaultType()))
							.append( ", representative = ")
							.append( attrDef.isRepresentative());
					 logger.debug(SB.toString());
					}
					
					textIndexWriter.newIndex(attrDef, finalAttrFlag);

					boolean fkFound = false;
					if (action == 1) 
					{
						for (int k = 0; k< fkCount; k++) 
						{
							DKForeignKeyDefICM fkTmp = 
								(DKForeignKeyDefICM)
								foreignKeyVec.elementAt(k);

							// Attributes inside a group are matched against foreign keys by their
							// qualified "group.attr" name.
							fkFound = _storeFKtoSpParm(
								fkTmp,
								szAttrGrp 
								+ "." 
								+ attrGroup,  
								spp);
							if (fkFound)
								break;
						}      
					} 
					else if (action == 2)
					{
						for (int k = 0; k < newForeignKeyVec.size(); k++)
						{
							DKForeignKeyDefICM fkTmp = 
								(DKForeignKeyDefICM)
								newForeignKeyVec.elementAt(k);

							fkFound = _storeFKtoSpParm(
								fkTmp,
								szAttrGrp
								+ "." 
								+ attrGroup, 
								spp);
							if (fkFound) 
								break;
							} 
					}    // else if we didn't find a fk, clear the reference parameters
	
					if (!fkFound) 
					{
						spp.store( (short) 133, (short) 0);
						spp. store( (short) 130,"");
						spp.store( (short) 135, (short) 0);
				
						if (!isLSVersionRetrieved) 
						{
							getLSVer();
						}
						if (isLS_8_3 == true) 
						{
							spp.store(
								(short) 213, (short) 0);
						}
						spp.store( (short) 16, -1 );
						spp.store( (short) 36, -1 );
                        spp.store( (short) 28, "" );
					}
					// refDeleteRule is set from a reference attribute group and is 0 for the
					// others. In the direct-attribute loop above it is always still 0.
					if ( attrGrpDef.isReferenceAttributeGroup() ) 
					{
						refDeleteRule = attrGrpDef.getRefDeleteRule();
					}
					else
						refDeleteRule = 0;

					spp.store(
						(short) 131, refDeleteRule);
					groupAttrCount++;
					seqCount++;
				}    // get attrs from each attr group
			}    // for loop
			// Only attributes that were actually stored count. For example, 5 direct attributes
			// with 2 skipped on update, plus 3 group attributes, gives 5 - 2 + 3 = 6.
			short numOfAttr = (short)
				( groupAttrCount + attrCount - notUsedAttrs );
			// Foreign key rows go into their own parameter buffer, which is passed as the LOB at
			// position 21. Attribute rows go in as the LOB at 24.
			spFKparms =new PSpParmICM (statement,_icmHandle,true);
		
			if (actionCode == 1) 	
			{ 
				for (int n = 0; n < fkCount; n++) 
				{
					DKForeignKeyDefICM fkTmp = 
						(DKForeignKeyDefICM) foreignKeyVec.elementAt(n);

					// 134 marks each key row. The value 1 adds a key, and on update 2 drops an old
					// key; drops are written before adds.
					spFKparms.store(
						(short) 134, (short) 1);
					storeFKtoSpParm(fkTmp, spFKparms);
				} 
			} 
			else if (actionCode == 2)
			{ 
				// in case deleted oldFKeys and added newFKeys
				if (fkModified)
				{
					for (int n = 0; n < oldForeignKeyVec.size(); n++)
					{
						DKForeignKeyDefICM fkTmp =(DKForeignKeyDefICM)
							oldForeignKeyVec.elementAt(n);

						spFKparms.store(
							(short) 134,(short) 2);
						storeFKtoSpParm(fkTmp, spFKparms);
					} 

					for (int n = 0; n < newForeignKeyVec.size(); n++)
					{
						DKForeignKeyDefICM fkTmp =(DKForeignKeyDefICM)
							newForeignKeyVec.elementAt(n);
						spFKparms.store(
							(short) 134,(short) 1);
						storeFKtoSpParm(fkTmp, spFKparms);
					} 
				}
				else
				{
					fkCount = 0;
				}    // do nothing, don't put them in there as you haven't modified
			}    // FK
			// Parameter 26 is both input and output: it takes the existing id (0 on add) and
			// returns the id the procedure assigned.
			statement.registerOutParameter(26, java.sql.Types.INTEGER);
			statement.setShort(10, actionCode);
			statement.setString(11, _icmHandle.languageCode());
			statement.setString(12, compTypeName);
			statement.setString(13, compTypeDesc);
			statement.setInt(14, itemTypeId);
			statement.setInt(15, parentCompId);
			statement.setShort(16, cardinalityMin);
			statement.setShort(17, cardinalityMax);
			statement.setShort(18, deleteRule);
			statement.setShort(19, compTypeClass);
			statement.setShort(20, (short) fkCount);

			spFKparms.setLobParameters(21);

			statement.setShort(23, numOfAttr);
			spp.setLobParameters(24);
			statement.setInt(26, compTypeId);

			if (logger.isEnabled_debug()) 
			{
				SB = new StringBuffer(500)
					.append( 
						"   PItemTypeDefImpICM::defineComponentType, sAction " )
					.append( actionCode)
					.append(
						", Language code = ")
					.append( _icmHandle.languageCode())
					.append(", szCompTypeName = ")
					.append( compTypeName)
					.append( ", szCompTypeDesc = ")
					.append( compTypeDesc)
					.append( ", lItemTypeId = ")
					.append( itemTypeId)
					.append( ", lParentCompId = ")
					.append( parentCompId)
					.append( ", sCardinalityMin = ")
					.append( cardinalityMin)
					.append( ", sCardinalityMax = ")
					.append( cardinalityMax)
					.append( ", deleteRule = ")
					.append( deleteRule)
					.append(", compTypeClass = ")
					.append( compTypeClass)
					.append(", sNumOfFKConstraints = ")
					.append( fkCount)
					.append(", sNumOfAttrs = ")
					.append( numOfAttr)
					.append(", lCompTypeId = ")
					.append( compTypeId);
				logger.debug(SB.toString());
			}

			boolean success = _ds.callSP(spp);
			int rc = spp.returnCode();
			int sqlrc = spp.extReturnCode();
			int rsnrc = spp.reasonCode();
			// Read back the id regardless of rc. Only the add path writes it back to the
			// definition.
			compTypeId = statement.getInt(26);

			if (logger.isEnabled_debug()) 
			{
				SB = new StringBuffer(150)
					.append( "PItemTypeDefImpICM::defineCompType -> success = ")
					.append( success)
					.append( ", spRC = ")
					.append( rc)
					.append( ", spSQLRC = ")
					.append( sqlrc)
					.append( ", spRSNRC = ")
					.append( rsnrc )
					.append( ", compTypeId = ")
					.append( compTypeId );
				logger.debug(SB.toString());
			}

			// A non-zero rc always ends in an exception, except in the default branch when the
			// action is not 1, 2 or 3. Codes 7300, and 7015 with any SQL code other than -803,
			// fall through to the generic 3704 error below.
			if (rc != 0) 
			{
				String sqlState = spp.getState();

				switch (rc) 
				{
					case 7010:
					case 7027:
						throw 
							new DKAlreadyExistException(
								DKMessageICM.getMessage(
									4011, 
									rc), 
								4011, 
								sqlState, rc); 

					case 7015:
						// -803 is the database's duplicate-key code, so this is reported as an
						// already-existing name.
						if (sqlrc == -803)
						{
							throw 
								new DKAlreadyExistException(
									DKMessageICM.getMessage(4011, rc)
									+ ", Comp Type Name = "
									+ compTypeName, 
									4011, 
									sqlState, rc); 
						}
						break;
		
					case 7300:
						break;
	
					case 7302:
						throw new DKUsageError(
							DKMessageICM.getMessage(
								3706, 
								rc), 
							3706, 
							sqlState, rc); 

					case 7303:
						throw 
							new DKUsageError(	
								DKMessageICM.getMessage(
									3707, 
									rc), 
								3707, 
								sqlState, 
								rc); 

					case 7304:
						throw 
							new DKUsageError(
								DKMessageICM.getMessage(
									3708, 
									rc), 
								3708, 
								sqlState, rc); 

					case 7305:
						throw 
							new DKUsageError(
								DKMessageICM.getMessage(
						3709, rc), 
							3709, sqlState, rc); 
 
					case 7307:
						throw 
							new DKUsageError(
								DKMessageICM.getMessage(
						3711, rc), 
							3711, sqlState, rc); 

						default:
							if (actionCode == 1) 
							{
								// On add, SQL code -670 is reported as a size error (5195) rather
								// than a generic usage error.
								if (sqlrc == -670)
								{
									throw new DKSizeOutOfBoundsException(
											DKMessageICM.getMessage(5195, rc), 
											5195, sqlState, rc);									
								}
								else
								{
									throw
										new DKUsageError( 
											dkAbstractItemCRUDICM.getErrorMessageICM(rc), 
											dkAbstractItemCRUDICM.getErrorMessageIdICM(rc), 
											sqlState, 
											rc); 
								}
							} 
							else if (actionCode == 3) 
							{
								// On delete, rc 7968 with reason 8001 gets its own message (5258);
								// every other failure maps to 3893.
								if ((rc == 7968)
										&&
										(rsnrc == 8001))
								{
									throw new DKException(
										DKMessageICM.getMessage(
											5258, rc), 
												5258, sqlState, rc);
								}
								else
								{
									throw new DKException(
										DKMessageICM.getMessage(3893, rc), 
											3893, sqlState, rc);
								} 
							}
							else if (actionCode == 2) 
							{
								throw new DKException(
									DKMessageICM.getMessage(3894, rc), 
									3894, sqlState, rc);
							}
							// any other action leaves without closing the statement or committing
							break defineSp;
					} // end switch
				throw new DKUsageError( 
					DKMessageICM.getMessage(3704, 
					rc), 
					3704, sqlState, rc); 
			}; // end If
            
			statement.close();
			statement = null;
			commitImplicitTransaction();
		} 
		catch (Exception e)
		{
			// Close the statement before rollback whether or not a check above already closed it.
			// A close failure is ignored so that it cannot hide the original exception.
			try {
				if (statement != null) 
				{
					statement.close();
					statement = null;
				}
			}
			catch (Exception se) { }
			
			rollbackImplicitTransaction();
			// DK exceptions pass through unchanged. Any other exception is logged and rewrapped as
			// a DKException that carries only its message.
			if (e instanceof DKException)
			{
				throw e;	
			}
			else 
			{
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		};

		// if we're adding, update the compTypeId datamem and return
		if (actionCode == 1)
		{
			compType.setComponentTypeId(compTypeId);
		}

		if ((actionCode == 1) || (actionCode ==2 ))
		{
			// NLS keywords are persisted only after the implicit transaction has committed, so
			// they are not part of the rollback above.
			PUtilICM.persistNLSKeyWords(_ds, 
				compType.getComponentTypeId(), 
				compType.descriptionsMapForAddUpdate());
		}
		// if the keyword cache is enable, update the cache according
		// to the action.
		if (_defCache.isCompTypeDefKeywordCached())
		{
			// The keyword cache keeps the name under both kind 5 and kind 3, so add and delete
			// must change both entries.
			if (actionCode == 1) 
			{
				_defCache.addToKeywordCache(
					(short) 5, 
						compTypeId, compTypeName);
				_defCache.addToKeywordCache(
					(short) 3,
					compTypeId, compTypeName);
			}    
			else if (actionCode == 3) 
			{
				_defCache.removeFromKeywordCache(
					(short) 5, 
					compTypeId, 
					compTypeName);
				_defCache.removeFromKeywordCache(
					(short) 3, 
					compTypeId, 
					compTypeName);
			}
		}

		if (logger.isEnabled_debug())
		{
			logger.debug("- PItemTypeDefImpICM::defineComponentType, "
				+"return comp type id = "
				+compTypeId);
		}
	
		return compTypeId;	
	}

	/**
	 * Calls ICMBUILDCOMPTYPE for one component type. Return codes 7019 and 7300 to 7308 map to
	 * fixed usage messages. Other codes are mapped by extended code or fall back to 3731.
	 */
	private void buildCompType(int componentTypeId ) throws DKSizeOutOfBoundsException, DKException, Exception 
	{
		if (logger.isEnabled_debug()) {
			logger.debug( "+ PItemTypeDefImpICM::buildCompType" );
		}

		PSpParmICM             spParm;  
		CallableStatement      stmt = null; 
		boolean dbFlag = false;
		// dbFlag is true only for database type 1, the Oracle type named in the updateTextIndexes
		// comment. It selects which extended code the default branch maps.
		if( 1 == _ds.getDBType() ){
			dbFlag = true;
		}
		
		try {
			startImplicitTransaction();
			prepareConnection();

			stmt = ((PConnectionICM)_con).prepareCallByName( "ICMBUILDCOMPTYPE", 
					PDBCallSpecICM.callSpec);

			spParm = new PSpParmICM( stmt, _icmHandle, true );

			stmt.setInt(10, componentTypeId);
            
            _ds.callSP(spParm);

			int    returnCode  = spParm.returnCode();
			if( returnCode != 0 ) {
				String sqlState = spParm.getState();
				int    extReturnCode = spParm.extReturnCode();

				switch ( returnCode ) {

				case    7019:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 4164, returnCode ) ),
							4164,
							sqlState,
							returnCode );
				case    7300:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 3704, returnCode ) ),	
							3704,
							sqlState,
							returnCode );
				case    7301:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 3705, returnCode ) ),
							3705,
							sqlState,
							returnCode );
				case    7302:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 3706, returnCode ) ),
							3706,
							sqlState,
							returnCode );
				case    7303:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 3707, returnCode ) ),
							3707,
							sqlState,
							returnCode );
				case    7304:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 3708, returnCode ) ),
							3708,
							sqlState,
							returnCode );
				case    7305:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 3709, returnCode ) ),
							3709,
							sqlState,
							returnCode );
				case    7306:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 3710, returnCode ) ),
							3710,
							sqlState,
							returnCode );
				case    7307:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 3711, returnCode ) ),
							3711,
							sqlState,
							returnCode );
				case    7308:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 3712, returnCode ) ),
							3712,
							sqlState,
							returnCode );
				default:
				{
					// The -670 size check applies on every database type. The two checks after it
					// depend on dbFlag, so each database type maps only its own extended code.
					if (extReturnCode==-670 ) {
						throw new DKSizeOutOfBoundsException(
								( DKMessageICM.getMessage( 5195, returnCode ) ),
								5195,
								sqlState,
								returnCode );
					} else if (dbFlag == true && extReturnCode ==-1450 ) {
						throw new DKUsageError(
								( DKMessageICM.getMessage( 7197, returnCode ) ),
								7197,
								sqlState,
								returnCode );
					} else if (dbFlag == false && extReturnCode ==-613 ) {
						throw new DKUsageError(
								( DKMessageICM.getMessage( 7196, returnCode ) ),
								7196,
								sqlState,
								returnCode );
					}
				}	
				// Reached from the default branch when no extended code matched. Every nonzero
				// return code ends in a throw, so the commit below runs only on success.
				throw new DKUsageError(
						( DKMessageICM.getMessage( 3731, returnCode ) ) ,
						3731,
						sqlState,
						returnCode );
				}
			}
            // The statement is closed before the commit, and close failures are ignored. A failed
            // close can neither skip the commit nor replace the result.
            try {
            	if( stmt != null ) {
            		stmt.close();
            		stmt = null;
            	}
            }
            catch( Exception e2 )
            {
            }
            commitImplicitTransaction();
		}
		catch( Exception e ) {
            // Closing here is best effort, so the rollback below always runs and the caught
            // exception is the one that propagates.
            try {
            	if( stmt != null ) {
            		stmt.close();
            		stmt = null;
            	}
            }
            catch( Exception e2 )
            {
            }
            rollbackImplicitTransaction();
			// DKException instances pass through unchanged after the rollback. Any other exception
			// is logged and rewrapped in a DKException that keeps only its message.
			if( e instanceof DKException ) {
				throw e;
			}
			else 
			{
				logger.error( PDKLogUtil.format_msg_exception(e) );
				throw new DKException( e.getMessage() );
			}
		}
            
		if (logger.isEnabled_debug()) {
			logger.debug( "- PItemTypeDefImpICM::buildCompType" );
		}
	}
	
	/**
	 * Calls ICMGENACCESSMODULE for one component type with the same return code mapping as
	 * buildCompType, except that only extended code -670 gets its own exception.
	 */
	int generateAccessModule(int componentTypeId ) throws DKSizeOutOfBoundsException, DKException, Exception 
	{
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit( "+ PItemTypeDefImpICM:generateAccessModule" );
		}

		PSpParmICM             spParm;  
		CallableStatement      stmt = null; 
		boolean done = false;
		int returnValue = 0;
		try {
			startImplicitTransaction();

			prepareConnection();

			stmt = ((PConnectionICM)_con).prepareCallByName( "ICMGENACCESSMODULE", 
					PDBCallSpecICM.callSpec);

			spParm = new PSpParmICM( stmt, _icmHandle, true );

			stmt.setInt(10, componentTypeId);

            _ds.callSP(spParm);

            returnValue = spParm.returnCode();
            
            int extReturnCode = spParm.extReturnCode();

			if( returnValue != 0 ) {
				String sqlState = spParm.getState();
				switch ( returnValue ) {
				case    7019:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 4164, returnValue ) ),
							4164,
							sqlState,
							returnValue );
				case    7300:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 3704, returnValue ) ),	
							3704,
							sqlState,
							returnValue );
				case    7301:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 3705, returnValue ) ),
							3705,
							sqlState,
							returnValue );
				case    7302:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 3706, returnValue ) ),
							3706,
							sqlState,
							returnValue );
				case    7303:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 3707, returnValue ) ),
							3707,
							sqlState,
							returnValue );
				case    7304:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 3708, returnValue ) ),
							3708,
							sqlState,
							returnValue );
				case    7305:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 3709, returnValue ) ),
							3709,
							sqlState,
							returnValue );
				case    7306:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 3710, returnValue ) ),
							3710,
							sqlState,
							returnValue );
				case    7307:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 3711, returnValue ) ),
							3711,
							sqlState,
							returnValue );
				case    7308:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 3712, returnValue ) ),
							3712,
							sqlState,
							returnValue );
				   default:
				   {
					if (extReturnCode==-670 ) {
						throw new DKSizeOutOfBoundsException(
								( DKMessageICM.getMessage( 5195, returnValue ) ),
								5195,
								sqlState,
								returnValue );
					}
				   }	
				throw new DKUsageError(
						( DKMessageICM.getMessage( 3731, returnValue ) ) ,
						3731,
						sqlState,
						returnValue );
				}
			}
            
            try {
            	if( stmt != null ) {
            		stmt.close();
            		stmt = null;
            	}
            }
            catch( Exception e2 )
            {
            }
			commitImplicitTransaction();
		}
		catch( Exception e ) {
            try {
            	if( stmt != null ) {
            		stmt.close();
            		stmt = null;
            	}
            }
            catch( Exception e2 )
            {
            }
            rollbackImplicitTransaction();
			if( e instanceof DKException ) {
				throw e;
			}
			else 
			{
				logger.error( PDKLogUtil.format_msg_exception(e) );
				throw new DKException( e.getMessage() );
			}
		}
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit( "- PItemTypeDefImpICM:generateAccessModule" );
		}
		// Every nonzero code throws above, so a normal return always yields 0.
		return returnValue;
	} 
	
	/*
	 * updateTextIndexes
	 * 
	 * Updates the text indexes of an item type; on the Oracle datastore type (1)
	 * the Oracle text indexes are synchronized afterwards.
	 */

	void updateTextIndexes(int itemTypeId) throws DKException, Exception {
		PDatastoreDefCacheICM defCache = _defCache;
		defineTextIndex( itemTypeId, (short) 2 );
		// Oracle text indexes are synchronized only on database type 1. This runs after
		// defineTextIndex has already committed its own implicit transaction.
		if( 1 == _ds.getDBType() ) {
			syncOracleTextIndexes(itemTypeId);
		}
	}

	/**
	 * Feeds every Oracle-type text index tied to the component type to one handler: those on its
	 * attributes, the resource item type's own index, and for a document part the owning item
	 * type's index. A missing definition or attribute list ends the sync without error.
	 */
	private void syncOracleTextIndexes(int componentTypeId) throws Exception 
	{
		//get component typdef object
		DKComponentTypeDefICM def = ((DKDatastoreDefICM)_ds.datastoreDef()).retrieveComponentType( componentTypeId ); 
		if( null == def ) 
			return;
		
		// get all attr defs
		dkCollection collection = def.listAllAttributes( 90 );
		if( null == collection ) return;

		dkIterator iter = collection.createIterator();
		DKAttrDefICM attrDef = null;
		dkTextIndexICM index = null;
		OracleTextIndexSyncHandlerICM handler;
		dkOracleTextIndexICM oracleIndex  = null;

		// The handler is built on _con, so the connection has to be prepared first.
		prepareConnection();
		handler = new OracleTextIndexSyncHandlerICM( _con );

		while( iter.more() ) {
			attrDef = (DKAttrDefICM)iter.next();
			index = attrDef.getTextIndex();
			// Attributes with no text index or a non-Oracle index are skipped.
			if( null != index ) {
				if( DKTextIndexTypeICM.ORACLE == index.type() ) {
					oracleIndex = (dkOracleTextIndexICM)index;
					handler.index( oracleIndex );
				}
			}
		}

		// resource item type will only index the title attribute
		syncOracleResourceItemType( def, handler );

		syncOracleDocumentPart( def, handler );
	}

	private void syncOracleResourceItemType( DKComponentTypeDefICM compDef, OracleTextIndexSyncHandlerICM handler ) throws Exception 
	{
		// Only a root component that is an item type definition can be a resource item type.
		if( !(compDef.isRoot() && compDef instanceof DKItemTypeDefICM)) return;

		DKItemTypeDefICM itemTypeDef = (DKItemTypeDefICM)compDef;

		// classification 1: resource item type
		if( 1 == itemTypeDef.getClassification() ) {
			dkTextIndexICM index = itemTypeDef.getTextIndex();
			if( index != null ) {
				if(DKTextIndexTypeICM.ORACLE == index.type() ) {
					handler.index( (dkOracleTextIndexICM)index );
				}
			}
		}
	}

	private void syncOracleDocumentPart( DKComponentTypeDefICM compDef, OracleTextIndexSyncHandlerICM handler ) throws Exception 
	{
		DKDatastoreDefICM datastoreDef = (DKDatastoreDefICM)_ds.datastoreDef();
		DKItemTypeDefICM itemTypeDef = null;
		dkTextIndexICM index   = null;

		// component type class 2: document part
		if( 2 != compDef.getComponentTypeClass() ) return;
		// The index belongs to the owning item type, looked up by the component's item type id. If
		// that item type is not found, nothing is synced.
		itemTypeDef = (DKItemTypeDefICM)datastoreDef.retrieveEntity( compDef.getItemTypeId() );
		if( null == itemTypeDef ) return;
		index = itemTypeDef.getTextIndex();
		if( null != index  ) {
			if( DKTextIndexTypeICM.ORACLE == index.type() ) {
				dkOracleTextIndexICM ti = (dkOracleTextIndexICM)index;
				handler.index( ti );
			}
		}
	}

	/*
	 * Reorganize the text indexes of an item type
	 */
	void reorgTextIndexes(int itemTypeId) throws DKException, Exception {
		PDatastoreDefCacheICM defCache = _defCache;
		defineTextIndex( itemTypeId, (short) 8 );
	}

	/*
	 * rebuild all contents of text index
	 */
	void recreateTextIndexes(int itemTypeId) throws DKException, Exception {
		PDatastoreDefCacheICM defCache = _defCache;
		defineTextIndex( itemTypeId, (short) 1 );
	}

	/*
	 * defineTextIndex
	 * 
	 * Calls ICMDEFINETIEINDEX for the item type with the given action.
	 */
	private void defineTextIndex(int itemTypeId, short action ) throws DKException, Exception {
		if (logger.isEnabled_debug()) {
			logger.debug( "- PItemTypeDefImpICM::defineTextIndex" );
		}

		if( !_ds.textSearchEnabled() ) {
			throw new DKException( DKMessageICM.getMessage( 5206 ),
					5206 );
		}
		// Both guards run before the implicit transaction starts, so a rejected call touches
		// neither the connection nor the transaction.
		if( _ds.txManager().getTxState() == 2 ) {
			throw new DKUsageError( DKMessage.getMessage( 594 ),
					594 ); 
		}
		
		short action1 = action;
		PSpParmICM             spParm;  
		CallableStatement      stmt = null; 
		int returnValue = 0;
		try {
			startImplicitTransaction();

			prepareConnection();

			stmt = ((PConnectionICM)_con).prepareCallByName( "ICMDEFINETIEINDEX", 
					PDBCallSpecICM.callSpec);

			spParm = new PSpParmICM( stmt, _icmHandle, true );

			stmt.setInt(10, itemTypeId);
			// Callers pass 2 to update, 8 to reorganize and 1 to recreate the text index.
			stmt.setShort(11, action1);

            _ds.callSP(spParm);

			returnValue = spParm.returnCode();
			int extRC = spParm.extReturnCode();				 
			if( spParm.returnCode() != 0 ) 
			{
				DKLogMessageInserts msgInserts = null;
				String sqlState = spParm.getState();
				// Extended codes 141 and 184 are checked before the return code. They decide the
				// message even when the return code would match a case below.
				switch ( extRC ) {
					case    141:
						throw new DKUsageError(
								( DKMessageICM.getMessage( 5206, returnValue ) ),
								5206,
								sqlState,
								returnValue );
					case    184:
							throw new DKUsageError(
								( DKMessageICM.getMessage( 5207, returnValue ) ),
								5207,
								sqlState,
								returnValue );
					default:
						break;
				}
				switch ( returnValue ) {
				case 	7064:
					// The message gets the item type id and the extended code as inserts.
					msgInserts = new DKLogMessageInserts();
					msgInserts.insert( Integer.toString(  itemTypeId )  );
					msgInserts.insert( Integer.toString(  spParm.extReturnCode() ) );
					throw new DKUsageError(
							( DKMessageICM.getMessage( 5200, returnValue ) ),
							5200,
							sqlState,
							returnValue,
							msgInserts );
				case 	7079:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 5201, returnValue ) ),
							5201,
							sqlState,
							returnValue);
				case 	7171:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 5202, returnValue ) ), 
							5202, 
							sqlState,
							returnValue);
				case	7172:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 5203, returnValue ) ), 
							5203, 
							sqlState,
							returnValue);
				case	7108:
                    msgInserts = new DKLogMessageInserts();
                    msgInserts.insert( Integer.toString(  itemTypeId )  );
					throw new DKUsageError(
							( DKMessageICM.getMessage( 5204, returnValue ) ), 
							5204,
							sqlState,
							returnValue,
							msgInserts );
				default:
					// Unmapped codes report the item type id, the return code and the extended
					// code so the failure can be traced.
					msgInserts = new DKLogMessageInserts();
                    msgInserts.insert( Integer.toString(  itemTypeId )  );
                    msgInserts.insert( Integer.toString(  spParm.returnCode() )  );
                    msgInserts.insert( Integer.toString(  spParm.extReturnCode() ) );
					throw new DKUsageError(
							( DKMessageICM.getMessage( 5205, returnValue ) ), 
							5205, 
							sqlState,
							returnValue,
							msgInserts );
				}
			}
            try {
            	if( stmt != null ) {
            		stmt.close();
            		stmt = null;
            	}
            }
            catch( Exception e2 )
            {
            }
			commitImplicitTransaction();
		}
		catch( Exception e ) {
            try {
            	if( stmt != null ) {
            		stmt.close();
            		stmt = null;
            	}
            }
            catch( Exception e2 )
            {
            }
            rollbackImplicitTransaction();
			if( e instanceof DKException ) {
				throw e;
			}
			else 
			{
				logger.error( PDKLogUtil.format_msg_exception(e) );
				throw new DKException( e.getMessage() );
			}
		}
		if (logger.isEnabled_debug()) {
			logger.debug( "- PItemTypeDefImpICM::defineTextIndex" );
		}
	}  

	/**
	 * A null relation collection means nothing to add. A non-empty one is rejected with 4023
	 * unless the item type has classification 2. Relations whose source id is 0 or less take this
	 * item type's id before all are added.
	 */
	private void checkItemTypeRelations(DKItemTypeDefICM dkITD) throws DKException, Exception
	{
		dkCollection dkDSItemTypeRelations = dkITD.getItemTypeRelations();
		dkIterator iterDkDSItemTypeRelations = null;
		if ( dkDSItemTypeRelations != null )
		{
			iterDkDSItemTypeRelations =
				dkDSItemTypeRelations.createIterator();
		}
		DKItemTypeRelationDefICM dkItemTypeRelation = null;

		if ( dkDSItemTypeRelations == null )
		{
			return;
		}

		// only item types of classification 2 may have relations
		if ((dkDSItemTypeRelations.cardinality() > 0) && 
			!(dkITD.getClassification() == 2))
		{
			throw new DKException(DKMessageICM.getMessage(4023), 
				4023);
		}

		while (iterDkDSItemTypeRelations.more())
		{
			dkItemTypeRelation =
				(DKItemTypeRelationDefICM) 
				iterDkDSItemTypeRelations.next();

			// Here 0 also counts as unset, unlike addItemTypeRelation, which only resolves ids
			// below 0 by name.
			if (dkItemTypeRelation.getSourceItemTypeID() <= 0)
			{
					dkItemTypeRelation.setSourceItemTypeID(
						dkITD.getItemTypeId());
			}
		}
		// the item type relations of the item type are added
		addItemTypeRelation(dkDSItemTypeRelations);
	}

	/**
	 * A negative source id is resolved by name through the definition cache. An empty or unknown
	 * name leaves it negative, and it is passed on as is. Action 1 adds the relation.
	 */
	void addItemTypeRelation(DKItemTypeRelationDefICM itemTypeRelation ) throws DKException, Exception 
	{
		// if itemtypeid is not set, then try to get using the name
		if( itemTypeRelation.getSourceItemTypeID() < 0 ) {
			String itemTypeName = itemTypeRelation.getSourceItemTypeName();
			DKItemTypeDefICM source = null;
			int id = -1;
			if( null != itemTypeName && itemTypeName.length() != 0 ) {
				source = _defCache.getItemType( itemTypeName );
				if( null != source ) {
					itemTypeRelation.setSourceItemTypeID (source.getItemTypeId());
				}
			}
		}
		DKSequentialCollection collection = new DKSequentialCollection();
		collection.addElement( itemTypeRelation );
		PDatastoreDefCacheICM defCache = _defCache;
		defineItemTypeRelation( collection, (short) 1 );
	}  

	void addItemTypeRelation( dkCollection collection ) throws DKException, Exception
	{
		dkIterator iter = collection.createIterator();
		DKSequentialCollection list = new DKSequentialCollection();
		DKItemTypeRelationDefICM xRel = null;
		DKItemTypeDefICM source = null;

		String itemTypeName = null;
		while( iter.more() ) {
			xRel = (DKItemTypeRelationDefICM)iter.next();
			// if itemtypeid is not set (ie: < 0), then try to get using the name
			if( xRel.getSourceItemTypeID() < 0 ) {
				itemTypeName = xRel.getSourceItemTypeName();
				source = null;
				int id = -1;
				if( null != itemTypeName && itemTypeName.length() != 0 ) {
					source = _defCache.getItemType( itemTypeName );
					if( null != source ) {
						xRel.setSourceItemTypeID (source.getItemTypeId());
					}
				}
			}
			// list holds the same objects as the caller's collection, so ids resolved above are
			// visible to the caller as well.
			list.addElement( xRel );
		}
		PDatastoreDefCacheICM defCache = _defCache;
		defineItemTypeRelation( list, (short) 1 );
	}  

	/**
	 * Delete (action 3) and update (action 2) pass the relations on unchanged, with no name lookup
	 * for the source item type id.
	 */
	public void delItemTypeRelation( DKItemTypeRelationDefICM itemTypeRelation ) throws DKException, Exception 
	{
		DKSequentialCollection collection = new DKSequentialCollection();
		collection.addElement( itemTypeRelation );
		PDatastoreDefCacheICM defCache = _defCache;
		defineItemTypeRelation( collection, (short) 3 );
	}  

	public void delItemTypeRelation( dkCollection collection ) throws DKException, Exception
	{
		PDatastoreDefCacheICM defCache = _defCache;
		defineItemTypeRelation( collection, (short) 3 );
	}  

	public void updateItemTypeRelation( DKItemTypeRelationDefICM itemTypeRelation ) throws DKException, Exception 
	{
		DKSequentialCollection collection = new DKSequentialCollection();
		collection.addElement( itemTypeRelation );
		PDatastoreDefCacheICM defCache = _defCache;
		defineItemTypeRelation( collection, (short) 2 );
	}  
	
	public void updateItemTypeRelation( dkCollection collection ) throws DKException, Exception 
	{
		PDatastoreDefCacheICM defCache = _defCache;
		defineItemTypeRelation( collection, (short) 2 );
	}  
	/** 
	 *  listItemTypeRelations
	 * 
	 *  Lists ItemTypeRelations
	 * 
	 *  @return DKsequentialCollection of relations
	 *
	 * @exception
	 *
	 * 	DKException
	 * 
	 */

	public dkCollection listItemTypeRelations() throws DKException, Exception
	{
		PDatastoreDefCacheICM defCache = _defCache;
		return (dkCollection)listItemTypeRelationByCaller( -1, 1, 
			0 );
	}

	/** 
	 *  retrieveItemTypeRelation
	 * 
	 *  Retrieves all relation definitions for a given parent itemtypeid
	 * 
	 *  @return DKsequentialCollection of relations
	 *
	 * @exception
	 *
	 * 	DKException
	 * 
	 */

	public dkCollection retrieveItemTypeRelation(int itemTypeId ) throws DKException, Exception
	{
		PDatastoreDefCacheICM defCache = _defCache;
		return (dkCollection) listItemTypeRelationByCaller( itemTypeId, 19, 
			0 );
	}

	/** 
	 *  retrieveItemTypeRelation
	 *
	 *  Retrieves one relation definition for a given parent itemtypeid
	 * 
	 *  @return DKItemTypeRelationDefICM
	 *
	 * @exception
	 *
	 * 	DKException
	 * 
	 */

	public DKItemTypeRelationDefICM retrieveItemTypeRelation(int itemTypeId, int sequence ) throws DKException, Exception
	{
		PDatastoreDefCacheICM defCache = _defCache;
		return (DKItemTypeRelationDefICM) listItemTypeRelationByCaller( itemTypeId, 20, 
			sequence );
	}
 
  /**
   * Sends every relation in relList to ICMDEFITEMTYPEREL in a single call. Action 1 and 2 send the
   * full default settings of each relation, and any other action sends only the source and target
   * ids. On a nonzero return code, action 1 maps to message 4006, 2 to 4007 and 3 to 4008.
   */
  public void defineItemTypeRelation(dkCollection relList,
    short   action)
    throws DKException, Exception 
  {
    if (logger.isEnabled_trace_entry_exit()) 
      logger.trace_entry_exit("+ PItemTypeDefImpICM:defineItemTypeRelation");      

    int sourceItemTypeID = 0;
    int targetItemTypeID = 0;
    short defaultRMCode = 0;
    short defaultCollCode = 0;
    int defaultACLCode = 0;
    short defaultPrefetchCollCode = 0;
    short versionControl = 0;
    int returnCode = 0;
    CallableStatement cstmt = null;
    
    // start a transaction
    PTxManagerICM txMgr = _ds.txManager();
    try {
	  txMgr.startImplicitTx();

      _con = (Connection) _ds.handle("ICM").handle();
      cstmt = ((com.ibm.mm.sdk.internal.sql.PConnectionICM) _con).prepareCallByName(
        "ICMDEFITEMTYPEREL",
        PDBCallSpecICM.callSpec );
      PSpParmICM spMan = new PSpParmICM(cstmt, _icmHandle, true);
  
      short  totNumRel = 0;
      // The relation count goes to the procedure separately from the stored values, so it must
      // match the number of relations iterated. An empty list still calls the procedure with a
      // count of 0.
      totNumRel = (short)relList.cardinality();
      dkIterator relListIter = relList.createIterator();

      boolean isPart = false;
     
      while (relListIter.more()) {
        DKItemTypeRelationDefICM relDef =
          (DKItemTypeRelationDefICM) relListIter.next();
        sourceItemTypeID = relDef.getSourceItemTypeID();
        targetItemTypeID = relDef.getTargetItemTypeID();
        // Every target must be a part item type. One non-part target aborts the whole batch with
        // 4024 before the procedure runs, and the catch below rolls back.
        isPart = isPartItemType(targetItemTypeID);
        if (!isPart) {
	      String errMsg = DKMessageICM.getMessage(4024);	
           throw new DKUsageError(errMsg,4024);
        }

        defaultRMCode = relDef.getDefaultRMCode();
        defaultCollCode = relDef.getDefaultCollCode();
        defaultACLCode = relDef.getDefaultACLCode();
        defaultPrefetchCollCode = relDef.getDefaultPrefetchCollCode();
        versionControl = relDef.getVersionControl();

        // Each relation starts with the same 1055 marker, followed by its values in a fixed order
        // that the procedure reads positionally. Changing the order or count of store calls
        // changes how every later relation is read.
        if ( action == 1 || action == 2 ) {
          // place all relation parameters in a SP parameter manager object
          spMan.store((short) 96, 1055);
          spMan.store((short) 55,    sourceItemTypeID);
          spMan.store((short) 55,    targetItemTypeID);
          spMan.store((short) 88,    defaultRMCode);
          spMan.store((short) 27,    defaultCollCode);
          spMan.store((short) 136,    defaultACLCode);
          spMan.store((short) 27,    defaultPrefetchCollCode);
          spMan.store((short) 148, versionControl);
        }
        else {
          // other actions only need the source and target item type ids
          spMan.store((short) 96, 1055);
          spMan.store((short) 55,    sourceItemTypeID);
          spMan.store((short) 55,    targetItemTypeID);
        }
      }

      cstmt.setShort(10, action);
      cstmt.setShort(11, totNumRel);
      // declare that clob parameter values are included for stored proc
      spMan.setLobParameters(12);  
      // execute stored procedure.  
      _ds.callSP(spMan);
         
      returnCode = spMan.returnCode();
      int extReturnCode = spMan.extReturnCode();
      if (returnCode == 0)
      {
        try {
          if (cstmt != null) {
            // The statement is closed before the commit, so a close failure is swallowed and
            // cannot keep the transaction from committing.
            cstmt.close();
            cstmt = null;
          }
        } catch (Exception e1) {
        }

        txMgr.commitImplicitTx();
      }
      else
      {
        String sqlState = spMan.getState();

        switch (returnCode)
        {
          case 7123:
              throw new DKUsageError (DKMessageICM.getMessage (
                3657, returnCode), 3657,
                sqlState, returnCode);  
          case 7913:	  
	    // The inserts use the loop variables, which still hold the values of the last relation in
	    // the list, not necessarily the relation the procedure rejected.
	    if(extReturnCode == -530){
	      DKLogMessageInserts errInserts = new com.ibm.mm.sdk.logtool.DKLogMessageInserts();
 	      errInserts.insert (new Integer(sourceItemTypeID).toString());
	      errInserts.insert (new Integer(targetItemTypeID).toString());
	      errInserts.insert (new Integer(defaultRMCode).toString());
	      errInserts.insert (new Integer(defaultCollCode).toString());
	      errInserts.insert (new Integer(defaultPrefetchCollCode).toString());
              throw new DKUsageError (DKMessageICM.getMessage(
                5395), 5395, errInserts);
	    }
	    break;
          default:
            break;
        }

        if ( action == 1 )
          throw new DKException (
            DKMessageICM.getMessage (
            4006, returnCode), 4006,
            sqlState, returnCode);
        else if ( action == 3 )
          throw new DKException (
            DKMessageICM.getMessage (
            4008, returnCode), 4008,
            sqlState, returnCode);
        else if ( action == 2 )
          throw new DKException (
            DKMessageICM.getMessage (
            4007, returnCode), 4007,
            sqlState, returnCode);
      }          
    }
    // ---------------------------------------------------
    // Error handling
    // ---------------------------------------------------
    catch (Exception e) {
	  try {
        if (cstmt != null) {
          cstmt.close();
         cstmt = null;
        }
      } catch (Exception e1) {
      }
      rollbackImplicitTransaction();
      // DKException and its subclasses pass through unchanged. Any other exception is logged and
      // rewrapped with its message only, so its type and stack are lost to the caller.
      if( e instanceof DKException) {
        throw e;
      } else {
        logger.error( PDKLogUtil.format_msg_exception(e));
		throw new DKException (e.getMessage());
      }
    }		      
    if (logger.isEnabled_trace_entry_exit()) 
      logger.trace_entry_exit("- PItemTypeDefImpICM:defineItemTypeRelation");      
  }

 
  /**
   * A null definition counts as not a part. The cache is consulted only when it is on and item
   * types have already been retrieved, otherwise the definition is fetched through getItemType.
   */
  private boolean isPartItemType(int partId) throws DKException, Exception{
     
	DKItemTypeDefICM it = null;
	boolean useApp = false;
    
	if(_defCache.cacheIsOn() && _defCache.isItemTypesRetrieved()){
      it = _defCache.getItemType(partId);
	}
	else{
      it = getItemType(partId);
	}
      
    // classification 3 marks a part item type
    if(it != null){
      if(it.getClassification() == 3)
        useApp = true;
      else
        useApp = false;
    }
    else
      useApp = false;
      
    return useApp;
  }
  
  /**
   * The caller code picks the shape of the result. 1 returns every relation row as a collection.
   * 19 returns a collection of the rows whose source equals itemTypeSourceID. 20 returns a single
   * relation for the exact source and target pair, or null. Any other code returns null.
   */
  public Object listItemTypeRelationByCaller(int itemTypeSourceID,
    int caller,
    int itemTypeTargetID)
    throws DKException, Exception
  {
    if (logger.isEnabled_trace()) 
      logger.trace(
        "  PItemTypeDefImpICM::listItemTypeRelationByCaller -> srcItemTypeID = " + 
        itemTypeSourceID + ", tgtItemTypeID = " + itemTypeTargetID   + ", caller = " 
        + caller);

    CallableStatement  cstmt = null;
    ResultSet          rs  = null;
    dkCollection       objColl = null;
    Object             ret     = null;
  
    int   returnCode = 0;
    int   extReturnCode = 0;

    // start a transaction
    PTxManagerICM txMgr = _ds.txManager();
    try {
	  txMgr.startImplicitTx();

      _con = (Connection) _ds.handle("ICM").handle();
      cstmt = ((com.ibm.mm.sdk.internal.sql.PConnectionICM) _con).prepareCallByName(
        "ICMLISTITEMTYPEREL",
        PDBCallSpecICM.callSpec );
      PSpParmICM spMan = new PSpParmICM(cstmt, _icmHandle, false);
 
      cstmt.setInt(10, itemTypeSourceID);
      cstmt.setInt(11, itemTypeTargetID); 
 
      // Perform the loading of all collection objects
      boolean resultSetExpected = _ds.callSP(spMan);

      returnCode = spMan.returnCode();
      extReturnCode = spMan.extReturnCode();
      
      if(returnCode != 0){
        String sqlState = spMan.getState(); 

        switch (returnCode)
        {
          // 3657 is reported as a usage error, and every other nonzero return code as message
          // 4005.
          case 3657:
            throw new DKUsageError (
              DKMessageICM.getMessage (
              3657, returnCode), 3657,
              sqlState, returnCode);
          default:            
            throw new DKException (
              DKMessageICM.getMessage(4005, returnCode), 
              4005,sqlState, returnCode); 
        }
      }

      // parse result set if returned expected
      objColl = null;
      
      if (resultSetExpected) {
        rs = cstmt.getResultSet();
        rs.getMetaData().getColumnCount();
  
        switch (caller)
        {
        	case 1:
			{			
                objColl =  new DKSequentialCollection();
							
				// create relation definitions and populate into collection
				while (rs.next()){
					DKItemTypeRelationDefICM obj = new DKItemTypeRelationDefICM(_ds);

              		// Result columns are read in this order: source id, target id, RM code,
              		// collection code, ACL code, prefetch collection code, version control.
              		obj.setSourceItemTypeID(rs.getInt(1));
					obj.setTargetItemTypeID(rs.getInt(2));
					obj.setDefaultRMCode(rs.getShort(3));
               		obj.setDefaultCollCode(rs.getShort(4));
                    obj.setDefaultACLCode(rs.getInt(5));
                    obj.setDefaultPrefetchCollCode(rs.getShort(6));
                    obj.setVersionControl(rs.getShort(7));
					
					objColl.addElement(obj);
				} // while rs.next()
        
				ret = (Object)objColl;
				break;
			}
              
          case 19:
            objColl =  new DKSequentialCollection();
	    while (rs.next()){
              if(itemTypeSourceID == rs.getInt(1))
	      {
                DKItemTypeRelationDefICM obj = new DKItemTypeRelationDefICM(_ds);
		obj.setSourceItemTypeID(rs.getInt(1));
		obj.setTargetItemTypeID(rs.getInt(2));
		obj.setDefaultRMCode(rs.getShort(3));
		obj.setDefaultCollCode(rs.getShort(4));
		obj.setDefaultACLCode(rs.getInt(5));
		obj.setDefaultPrefetchCollCode(rs.getShort(6));
         	obj.setVersionControl(rs.getShort(7));
		objColl.addElement(obj);
              }
            }
	    ret = objColl;
            break;
  
          case 20:
            DKItemTypeRelationDefICM relObj = null;

	    while (rs.next()){
             // Every row is scanned without stopping, so if several rows match, the last one is
             // returned.
             if((rs.getInt(1) == itemTypeSourceID)
               && (rs.getInt(2) == itemTypeTargetID))
              {
                relObj = new DKItemTypeRelationDefICM(_ds);
		relObj.setSourceItemTypeID(rs.getInt(1));
		relObj.setTargetItemTypeID(rs.getInt(2));
		relObj.setDefaultRMCode(rs.getShort(3));
		relObj.setDefaultCollCode(rs.getShort(4));
		relObj.setDefaultACLCode(rs.getInt(5));
		relObj.setDefaultPrefetchCollCode(rs.getShort(6));
         	relObj.setVersionControl(rs.getShort(7));
              }
            }
	    ret = relObj;
            break;
  
          default:
            break;
        }      
      }

      try
      {
         if(rs != null)
	 {
	    rs.close();
         }
      }
      catch(Exception e1)
      {
      }
      try
      {
         if(cstmt != null){ 
  	    cstmt.close();
         }
      }
      catch(Exception e1)
      {
      }

      txMgr.commitImplicitTx();
      
      return ret;
    } 
    catch (Exception e) {
      try {
	if (rs != null) {
	  rs.close();
	  rs = null;
	}
      } catch (Exception e1) {
      }
      try {
	if (cstmt != null) {
          cstmt.close();
	  cstmt = null;
	}
      } catch (Exception e1) {
      }
	  
      rollbackImplicitTransaction();
      if( e instanceof DKException) {
        throw e;
      } else {
	logger.error(PDKLogUtil.format_msg_exception(e));
	throw new DKException (e.getMessage());
      }
    } 
  } // listItemTypeRelationByCaller

  private void rollbackImplicitTransaction() throws Exception{
	_ds.txManager().rollbackImplicitTx();
  }
  
  private void prepareConnection() throws Exception{
      _con = (Connection) _ds.handle("ICM").handle();
	  _con.setAutoCommit(false);
  }
	
  private void startImplicitTransaction() throws Exception{
	_ds.txManager().startImplicitTx();
  }

  private void commitImplicitTransaction() throws Exception{
	 _ds.txManager().commitImplicitTx();
  }

  /*******************************************************************************
  *  FUNCTION:                    getCompTypeFromItemType
  *
  *  DESCRIPTION:
  *    Private function for getting CompType object by itemType.
  ********************************************************************************/
  private DKComponentTypeDefICM getCompTypeFromItemType
  (
    DKComponentTypeDefICM compTypeParent,
    int   itemTypeID
  )
  throws DKException, Exception, DKUsageError
  {
    // Get the component type for 'itemTypeID'
    if ( null == _hCompUpdate )
      getCompTypeHashTable(compTypeParent);

    DKComponentTypeDefICM compType;
    compType = (DKComponentTypeDefICM)(_hCompUpdate.get (new Integer(itemTypeID)));
    return compType;
  }

  /*******************************************************************************
  *  FUNCTION:                    getCompTypeHashTable
  *
  *  DESCRIPTION:
  *    Private function for registering the given component type and all its
  *    nested sub-entities in the component type hash table, keyed by id.
  ********************************************************************************/
  private Hashtable getCompTypeHashTable
  (
    DKComponentTypeDefICM compTypeParent
  )
  throws DKException, Exception, DKUsageError
  {
    Vector   compTypeVector;
    // The parent is added only when the table is created. Recursive calls reach here with the
    // table already present and add nothing for themselves, because their caller put them in the
    // loop below.
    if (_hCompUpdate == null)
    {
      _hCompUpdate = new Hashtable();
      _hCompUpdate.put(new Integer(compTypeParent.getComponentTypeId()), compTypeParent);
    }

    // A null return means nothing more was added below this parent, not that the table is empty.
    // Callers read _hCompUpdate directly.
    if (!compTypeParent.hasSubEntities())
      return null;

    compTypeVector = compTypeParent.getSubEntitiesFromMemory();

    if((compTypeVector == null) ||
      (compTypeVector.size() == 0))
    {
      return null;
    }

    int i=0;

    for(i=0; i<compTypeVector.size(); i++)
    {
      DKComponentTypeDefICM compType = (DKComponentTypeDefICM)compTypeVector.elementAt(i);
      Integer compId = new Integer (compType.getComponentTypeId());

      // Put element in the hash
      _hCompUpdate.put(compId, compType);

      // we have to consider nested-parts. recursively retrieve parts.
      getCompTypeHashTable(compType);
    }

    return _hCompUpdate;
  }
	/**
		Get the item type names

    	@param type
		2 = all item types
		3 = item types with a code below 1000
		4 = part types
		any other value = item types with a code of 1000 or more

		@return an array of item type names

		@exception DKException or its derivatives
	*/

	public String[] listItemTypeNames (int type)
    throws DKException, Exception, DKUsageError
  {
    if (logger.isEnabled_debug()) 
      logger.debug("+ PItemTypeDefImpICM::listItemTypeNames");      

    String[]        theNameArray = null;
    int             spType = 2;
    Vector names = new Vector();
 
    CallableStatement cstmt = null;
    ResultSet rs  = null;
    try {
      startImplicitTransaction();
      PSpParmICM spParmMgr = prepareGetItemTypeSP(null, (short)spType, -1);
      cstmt = spParmMgr.statement();
      executeGetItemTypeSP(spParmMgr);
      rs = cstmt.getResultSet();

      // Columns used are 1 name, 3 item type code and 4 classification, where classification 3
      // marks a part type.
      while(rs.next()){
		int	itemTypeCode = rs.getInt(3);
		short classification = rs.getShort(4);				
		switch(type){
			case 2:
				names.addElement(new String(rs.getString(1)));
				break;
			case 3:
				if(itemTypeCode < 1000)
					names.addElement(new String(rs.getString(1)));
				break;
			case 4:
				if(classification == 3)
					names.addElement(new String(rs.getString(1)));
				break;
			default:
				if(itemTypeCode >= 1000)
					names.addElement(new String(rs.getString(1)));
				break;		
		}
	  }


         try
         {
           if(rs != null){
              rs.close();
              rs = null;
           }
           if(cstmt != null){
              cstmt.close();
              cstmt = null;
           }
         }
         catch(Exception e1){}
 
         commitImplicitTransaction();
     } 
      catch (Exception e) {
         try
         {
            if(rs != null){
               rs.close();
               rs = null;
            }
            if(cstmt != null){
               cstmt.close();
               cstmt = null;
            }
         }
         catch(Exception e1){}
         rollbackImplicitTransaction();	
		 if( e instanceof DKException) {
			throw e;
		 } else {
			logger.error( PDKLogUtil.format_msg_exception(e));
			throw new DKException (e.getMessage());
		 }
     } 
     int len = names.size();
     theNameArray = new String[len];
     // Filled from the end, but each index gets the element of the same index, so the array keeps
     // result set order.
     for(int i=len; --i>=0; )
      theNameArray[i] = (String)names.elementAt(i);
  
     names.clear();
	   
	 if (logger.isEnabled_debug()) 
        logger.debug("- PItemTypeDefImpICM::listItemTypeNames");      

     return theNameArray;
  }

	/**
		Get the item type view names
		@param type
				1 = views with an id of 1000 or more
				2 = all views
				3 = views with an id below 1000
				4 = views of part types
		@return an array of item type view names

		@exception DKException or its derivatives
	*/
	public String[] listItemTypeViewNames (int type)
    throws DKException, Exception, DKUsageError
  {
    if (logger.isEnabled_debug()) 
      logger.debug("+ PItemTypeDefImpICM::listItemTypeViewNames");      

    String[]        theNameArray = null;
    int             spType = 66;


  	Vector names = new Vector();


	
    CallableStatement cstmt = null;
    ResultSet rs  = null;
    try {
      startImplicitTransaction();
      PSpParmICM spParmMgr = prepareGetItemTypeSP(null, (short)spType, -1);
      cstmt = spParmMgr.statement();
      executeGetItemTypeSP(spParmMgr);
      rs = cstmt.getResultSet();
	  // Despite its name, this holds the item type id from column 3 while the first result set is
	  // read, and the view's column 2 value in the second.
	  int	itemClass = 0;
	  Vector	partIds = new Vector();
	  //get part type ids
      while(rs.next()){
      	//get itemtypeid
      	itemClass = rs.getInt(3);
      	short classification = rs.getShort(4);
		if(classification == 3){
			partIds.addElement(new Integer(itemClass));
		}
	  }      
      // The procedure returns two result sets: item types first, then views. The part ids have to
      // be collected before moving on, because reading the views replaces rs.
      cstmt.getMoreResults();
      rs = cstmt.getResultSet();
      
      int	viewID = 0;
      String	viewName = null;
      //collect the view names
      while(rs.next()){
      	viewID = rs.getInt(1);
      	itemClass = rs.getInt(2);
      	// The name is looked up from the cache by the column 2 value, not by the view id in column
      	// 1.
      	viewName = _defCache.retrieveName((short) 18, itemClass);
		switch(type){
			case 1:
				if((itemClass >= 1000)&& nameIsUnique(viewName, names))
					names.addElement(viewName);
				break;
			case 2:
					if(nameIsUnique(viewName, names))
						names.addElement(viewName);
				break;
			case 3:
				if((itemClass < 1000)&& nameIsUnique(viewName, names))
					names.addElement(viewName);
				break;
			case 4:
				// Part filtering compares the view id from column 1 with the part item type ids
				// collected above.
				if(findIdInVector(viewID, partIds)&&nameIsUnique(viewName, names))
					names.addElement(viewName);
				break;
				
			default:
      			// An unsupported type is detected only when a view row exists. With no view rows,
      			// it returns an empty array without error.
      			throw new DKUsageError (DKMessage.getMessage(303) + " PItemTypeDefImpICM::listItmeTypeViewNames ", 303);
		}			
	  }
	  
         try
         {
           if(rs != null){
              rs.close();
              rs = null;
           }
           if(cstmt != null){
              cstmt.close();
              cstmt = null;
           }
         }
         catch(Exception e1){}
 
         commitImplicitTransaction();
     } 
      catch (DKException e) {
         try
         {
            if(rs != null){
               rs.close();
               rs = null;
            }
            if(cstmt != null){
               cstmt.close();
               cstmt = null;
            }
         }
         catch(Exception e1){}
         rollbackImplicitTransaction();	
		 if( e instanceof DKException) {
			throw e;
		 } else {
			logger.error( PDKLogUtil.format_msg_exception(e));
			throw new DKException (e.getMessage());
		 }
     } 
     int len = names.size();
     theNameArray = new String[len];
     for(int i=len; --i>=0; )
      theNameArray[i] = (String)names.elementAt(i);
  
	if(names!=null)
		names.clear();
	   
	 if (logger.isEnabled_debug()) 
        logger.debug("+ PItemTypeDefImpICM::listItemTypeViewNames");      

     return theNameArray;
  }
  
  private boolean findIdInVector(int id, Vector vector){
  	int	size = vector.size();
  	for(int i=0; i< size; i++){
  		int tempId = ((Integer)vector.elementAt(i)).intValue();
  		if(tempId == id)
  			return true;
  	}
  	return false;	
  }

  /**
   * Comparison ignores case, so "Doc" and "DOC" count as the same name. viewName must not be null.
   * Each check scans the whole list, so total cost grows with the square of the number of names.
   */
  private boolean nameIsUnique(String viewName, Vector names)
  {
    String  nameSv = null;

    int  i = 0, total = names.size();
    boolean  equalsName = false;

    for (i = 0; i < total; i++)
    {
      nameSv = (String) names.elementAt(i);
      if( viewName.equalsIgnoreCase( nameSv))
      {
        equalsName= false;
        break;
      }
    }

    if ( i >= total )
    {
      equalsName = true;
    }
    return  equalsName;
  } // end of nameIsUnique

 
   
    
  /**
   * -1 comes back only when no array was produced. With a positive view id and no matching row,
   * the array holds its default 0.
   */
  int getItemTypeIdFromItemTypeViewId(int itemTypeViewId)
    throws DKException, Exception
  {
     int[] ids = getItemTypeIdFromITViewCursor(-1, itemTypeViewId);
     if(ids != null)
        return ids[0];
     else
        return -1;
  }
  /**
   * A positive itemTypeViewId searches the view-to-item-type pairs (column 1 item type, column 2
   * view) and returns one id. Any other value searches for the row whose column 3 equals
   * cpntTplVwCount and returns {item type anchor id, component type id}. Both modes stop at the
   * first match.
   */
  int[] getItemTypeIdFromITViewCursor(int cpntTplVwCount, int itemTypeViewId)
           throws DKException, Exception
  {
     int       spType = 64;
     int[]     theIds = null;
     CallableStatement cstmt = null;
     ResultSet rs  = null;

     boolean found = false; 
     try {
       startImplicitTransaction();
       PSpParmICM spParmMgr = prepareGetItemTypeSP(null, (short)spType, -1);
       cstmt = spParmMgr.statement();
       executeGetItemTypeSP(spParmMgr);

       if (cstmt != null) {
         rs = cstmt.getResultSet();
         if(rs != null) {

            if (itemTypeViewId > 0)
            {
               theIds = new int[1];

               while(found == false && rs.next()){
                   // get first column value as Integer and form pair -- itemTypeView to itemType
                   int  itemTypeId = rs.getInt(1);
                   int  itemTypeViewID = rs.getInt(2);
                   
                   if(itemTypeViewID == itemTypeViewId){
		      theIds[0] = itemTypeId;
                      found = true;
                   }
               } 
            }
            else
            {
               // If no row matches, both entries stay 0.
               theIds = new int[2];
               boolean flagFound = true;

	       while(flagFound == true && rs.next()){
             	   int  itemTypeAnchorId = rs.getInt(1);
                   int  componentTypeId = rs.getInt(2);
                   int  containerId = rs.getInt(3);
                   
		   if (containerId == cpntTplVwCount)
                   //equals to the container.count, that is the real found item.
                   {
                      theIds [0] = itemTypeAnchorId;
                      theIds [1] = componentTypeId;
                      flagFound = false;
                      break; 
                   }
               }
            }
         } // end of rs != null
        } // end of cstmt != null

        try
        {
  	  if(rs != null){
  		 rs.close();
  		 rs = null;
  	  }
  	  if(cstmt != null){
  		 cstmt.close();
  		 cstmt = null;
  	  }
        }
        catch(Exception e1){}
        commitImplicitTransaction();
      } 
      // ---------------------------------------------------
      // Error handling
      // ---------------------------------------------------
      catch (DKException e) {
  	  try
  	  {
  		 if(rs != null){
  			rs.close();
  			rs = null;
  		 }
  		 if(cstmt != null){
  			cstmt.close();
  			cstmt = null;
  		 }
  	  }
  	  catch(Exception e1){}
  	  rollbackImplicitTransaction();	
  	  if( e instanceof DKException) {
  		throw e;
  	  } else {
  		logger.error( PDKLogUtil.format_msg_exception(e));
  		throw new DKException (e.getMessage());
  	  }
      }		 
      return theIds;
  }
  	  
  /**
   * A non-null itemTypeName takes precedence and compTypeId is ignored. The result is -1 when no
   * row matches.
   */
  int getItemTypeIdFromCompIdOrName(int compTypeId, String itemTypeName)
    throws DKException, Exception
  {
    int       spType = 4;
    int       theId = -1;
    CallableStatement cstmt = null;
    ResultSet rs  = null;
  
    boolean found = false; 
    try {
      startImplicitTransaction();
      PSpParmICM spParmMgr = prepareGetItemTypeSP(null, (short)spType, theId);
      cstmt = spParmMgr.statement();
      executeGetItemTypeSP(spParmMgr);
	
      if (cstmt != null) {
        rs = cstmt.getResultSet();
        if(rs != null){
          if (itemTypeName != null)
          {
            while(found == false && rs.next()){
              // Only the column value is trimmed. The argument is compared as given and
              // case-sensitively, so a name with surrounding spaces never matches.
              String rsItemTypeName = rs.getString(1).trim();
              int rsItemTypeId = rs.getInt(4);
              if( itemTypeName.equals(rsItemTypeName))
              {
                theId = rsItemTypeId;
                found = true;
              }
            }
          }
          else
          {
             // use compTypeId to search
             while(found == false && rs.next()){
               int rsCompTypeId = rs.getInt(3);
               int rsItemTypeId = rs.getInt(4);
               if( rsCompTypeId == compTypeId ){
                 theId = rsItemTypeId;
                 found = true;
               }
             }
          }
        } 
      }
	
      try
      {
         if(rs != null){
            rs.close();
            rs = null;
         }
         if(cstmt != null){
            cstmt.close();
            cstmt = null;
         }	
      }
      catch(Exception e1){}
      commitImplicitTransaction();
    } 
    // ---------------------------------------------------
    // Error handling
    // ---------------------------------------------------
    catch (DKException e) {
       try
       {
          if(rs != null){
             rs.close();
             rs = null;
          }
          if(cstmt != null){
             cstmt.close();
             cstmt = null;
          }	
       }
       catch(Exception e1){}
       rollbackImplicitTransaction();	
       if( e instanceof DKException) {
         throw e;
       } else {
         logger.error( PDKLogUtil.format_msg_exception(e));
	 throw new DKException (e.getMessage());
       }
     }		 
    return theId;
  }

    public String[] listCompTypeNames(int property_enum)
        throws DKException, Exception, DKUsageError {
        short listProperty = 4;
        int count = 0;

        PSpParmICM pSpParm = null;
        CallableStatement stmt = null;
        ResultSet result = null;

        Vector lsCompTypesVec = new Vector();

        try {
            startImplicitTransaction();
            pSpParm = prepareGetItemTypeSP(null, listProperty, -1);

            stmt = pSpParm.statement();

            executeGetItemTypeSP(pSpParm);

            result = stmt.getResultSet();

            // Retrieve results from stored procedure.
            int attrId = 0;
            int isCompType = 0;
            String attrName = "";
            short ltserverType = 0;

            while (result.next()) {
                attrName = result.getString(1);
                isCompType = result.getInt(3);
                ltserverType = result.getShort(9);
                attrId = result.getInt(5);

                // 112 keeps every row. 113 drops rows whose column 3 is 1000 or more and whose
                // column 5 is 0 or whose column 9 is not 1 or 2. Any other value keeps only rows
                // with column 3 at 1000 or more and either column 9 of 0, or column 9 of 1 or 2
                // with column 5 of 0.
                switch (property_enum) {
                    case 112:

                        lsCompTypesVec.addElement(new String(attrName));
                        break;

                    case 113:

                        if (!((isCompType >= 1000)
                            && ((attrId == 0) || (ltserverType != 1 && ltserverType != 2)))) {
                            lsCompTypesVec.addElement(new String(attrName));
                        } // end if ()

                        break;
                    default:
                        if ((isCompType >= 1000)
                            && (((ltserverType == 1 || ltserverType == 2) && (attrId == 0))
                                || (ltserverType == 0))) {
                            lsCompTypesVec.addElement(new String(attrName));
                        } // end if ()

                } // end switch next record

            } // end while()

            try { // Have to clean up sp elements here since they will
                // be holding this connection objects record set the next
                // time they are called.
                if (result != null) {
                    result.close();
                    result = null;
                }
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                }
            } // end try
            catch (Exception ex) {
                // There was a error encountered in trying to C/P the record set
                // and connection object from this operation.
                result = null;
                stmt = null;
            } // end catch

            // Commit the implicit transaction that is always associated with
            // a call to a open datastore
            commitImplicitTransaction();

        } // end try getting lscomp
        catch (DKException dke) {
            try { // Have to clean up sp elements here since they will
                // be holding this connection objects record set the next
                // time they are called.
                if (result != null) {
                    result.close();
                    result = null;
                } // end if ()
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                } // end if ()

            } // end try
            catch (Exception e) {
                // There was a error encountered in trying to C/P the record set
                // and connection object from this operation.
                result = null;
                stmt = null;

            } // end catch

            // Rollback implicit transaction
            rollbackImplicitTransaction();

            if (dke instanceof DKException) {
                throw dke;
            }

            else {
                logger.error(PDKLogUtil.format_msg_exception(dke));

                throw new DKException(dke.getMessage());
            }
        } // end catch

        // Populate result in array
        String[] compTypes = new String[lsCompTypesVec.size()];

        // Counts down from size - 1 to 0, so the array keeps the row order of the result set. No
        // rows gives an empty array, never null.
        for (count = compTypes.length; --count >= 0;) {
            compTypes[count] = (String) lsCompTypesVec.elementAt(count);
        } // end for ()

        return compTypes;
    } // end listCompTypeNames(...)

    private DKItemTypeDefICM getItemTypeDS() {
        return itUpdate;
    }

    private void setItemTypeDS(DKItemTypeDefICM newUpdate) {
        itUpdate = newUpdate;

    } // end setItemTypeDS(...)

    /**
     * A null vector gives null. An empty one gives an empty collection, and element order is kept.
     */
    private dkCollection convertVectorToCollection(Vector vec)
        throws DKException, Exception, DKUsageError {
        dkCollection coll = null;
        int numElm = 0;

        if (vec == null) {
            return null;
        }

        numElm = vec.size();

        // create a sequential collection
        coll = new DKSequentialCollection();

        // add each vector element to the new collection
        for (int x = 0; x < numElm; x++) {

            coll.addElement(vec.elementAt(x));

        } // end for ()

        return coll;

    } // end convertVectorToCollection(...)

    /**
     * A null collection gives null. Otherwise the elements are copied in iterator order.
     */
    private Vector convertCollectionToVector(dkCollection coll)
        throws DKException, Exception, DKUsageError {
        Vector vec = null;
        dkIterator iter = null;

        if (coll == null) {
            return null;
        }

        // create a vector
        vec = new Vector();
        iter = coll.createIterator();

        // add each collection element to the vector
        while (iter.more()) {

            vec.addElement(iter.next());

        } // end while ()

        return vec;

    } // end convertCollectionToVector(...)

    public short getAccessModuleStatus(int sourceId, int targetId)
        throws DKException, Exception {
        short listProperty = 16;

        PSpParmICM pSpParm = null;
        CallableStatement stmt = null;
        ResultSet result = null;

        // Stays -1 unless a matching row sets it. An id pair that fits none of the three branches
        // below, such as a 0 id, returns -1 without reading rows.
        short status = -1; //change the value after loop

        int targetItemTypeId = 0;
        int sourceItemTypeId = 0;
        short ltserverType = 0;

        try {
            startImplicitTransaction();
            pSpParm = prepareGetItemTypeSP(null, listProperty, sourceId);

            stmt = pSpParm.statement();

            executeGetItemTypeSP(pSpParm);

            if (stmt != null) {
                result = stmt.getResultSet();

                //Retrieve info depending if source or target or both id is passed in
                if (result != null) {
                    // With both ids, the column 9 value of the first row whose column 3 equals
                    // targetId is returned as is.
                    if (sourceId > 0 && targetId > 0) {
                        while (result.next()) {
                            targetItemTypeId = result.getInt(3);
                            sourceItemTypeId = result.getInt(6);
                            ltserverType = result.getShort(9);

                            if (targetItemTypeId == targetId) {
                                status = ltserverType;
                                break;
                            }
                        }
                    } else if (sourceId > 0 && targetId == -1) {
                        while (result.next()) {
                            targetItemTypeId = result.getInt(3);
                            sourceItemTypeId = result.getInt(6);
                            ltserverType = result.getShort(9);

                            if (sourceId == sourceItemTypeId) {
                                if (ltserverType == 0) {
                                    status = 0;
                                } else {
                                    status = -1;
                                    break;
                                }
                            }
                        }
                    } else if (sourceId == -1 && targetId > 0) {
                        while (result.next()) {
                            targetItemTypeId = result.getInt(3);
                            ltserverType = result.getShort(9);

                            if (targetId == targetItemTypeId) {
                                if (ltserverType == 0) {
                                    status = 0;
                                }
                                break;
                            }
                        }
                    }
                }
            }
            try { // Have to clean up sp elements here since they will
                // be holding this connection objects record set the next
                // time they are called.
                if (result != null) {
                    result.close();
                    result = null;
                } // end if ()
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                } // end if ()

            } // end try
            catch (Exception e) {
                // There was a error encountered in trying to C/P the record set
                // and connection object from this operation.
                result = null;
                stmt = null;

            } // end catch

            commitImplicitTransaction();

            // On a DKException below, the transaction is committed rather than rolled back and the
            // method still returns. The status is then -1 or whatever the scan had set before the
            // failure.
            return status;

        } // end try getting lscomp
        catch (DKException dke) {
            try { // Have to clean up sp elements here since they will
                // be holding this connection objects record set the next
                // time they are called.
                if (result != null) {
                    result.close();
                    result = null;
                } // end if ()
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                } // end if ()

            } // end try
            catch (Exception e) {
                // There was a error encountered in trying to C/P the record set
                // and connection object from this operation.
                result = null;
                stmt = null;

            } // end catch

            // Commit implicit transaction
            commitImplicitTransaction();
        }

        return status;

    } // end getAccessModuleStatus(...)

    /**
     * Caches the check in isLS_8_3 and marks it fetched, so the version query runs once per
     * instance.
     */
    private void getLSVer() throws DKException, Exception {
        PLSUtilICM lsUtil = new PLSUtilICM(_ds);
        isLS_8_3 = lsUtil.isLSVersionEqualtoOrAbove(null, 8, 3, 0, 0);
        if (logger.isEnabled_debug()) {
            logger.debug("+ PItemTypeDefImpICM::LS version > 8.3.0.0 : " + isLS_8_3);
        }
        isLSVersionRetrieved = true;
    }

    /**
     * This method processes the Auto Link list from the Item Type.
     *
     * @param updateProc The parsed auto link updates (added, deleted and unchanged auto links)
     * @param _itDefDS The item type definition that owns the auto links
     * @param memColl The collection of auto links of the item type
     */
    private void processAutoLinksCRUD(
            PParseUpdatedAutoLinks updateProc,
            DKItemTypeDefICM _itDefDS,
            dkCollection memColl)
            throws DKException, Exception {
        if (logger.isEnabled_trace()) {
            logger.debug("  PItemTypeDefImpICM: +processAutoLinksCRUD()");
        }

        // A null collection returns before the transaction starts, so nothing is sent or
        // committed.
        if (memColl == null) {
            if (logger.isEnabled_debug()) {
                logger.debug("+ PItemTypeDefImpICM::processAutoLinksCRUD memColl is null - returning");
            }
            return;
        }

        DKSequentialCollection coll = new DKSequentialCollection();
        DKAutoLinkDefICM defAutoLink = null;

        Vector deletedAutoLinks = updateProc.getDeletedAutoLinks();
        Vector addedAutoLinks = updateProc.getAddedAutoLinks();

        // If there aren't any items in the specified collection and
        // no deletedAutoLinks, there is nothing to synchronize.
        if (memColl == null || (memColl.cardinality() < 1 && deletedAutoLinks.size() == 0)) {
            if (logger.isEnabled_debug()) {
                logger.debug("+ PItemTypeDefImpICM::processAutoLinksCRUD memColl < 1 and deletedAutoLinks = 0 - returning");
            }
            return;
        }

        try {
            startImplicitTransaction();

            Vector unchangedAutoLinks;
            Vector deleteAutoLinkSent;
            Vector finalDeletedAutoLinks = new Vector();

            // process deleted auto links first
            if (deletedAutoLinks.size() > 0) {
                Vector finalAddAutoLinks = new Vector();

                if (logger.isEnabled_debug()) {
                    logger.debug("+ PItemTypeDefImpICM::processAutoLinksCRUD: Processing deleted Auto Links");
                }

                boolean isMatch = false;

                // collect the auto links of the item type that are not among the added auto links
                dkIterator iterCompAdded = memColl.createIterator();

                while (iterCompAdded.more()) {
                    isMatch = false;
                    DKAutoLinkDefICM attrUpdate = (DKAutoLinkDefICM) iterCompAdded.next();
                    PAutoLinkKey memCollKey = new PAutoLinkKey(attrUpdate);

                    // iterate the addedAutoLinks list to determine if the auto link was added or not
                    for (int z = 0; z < addedAutoLinks.size(); z++) {
                        DKAutoLinkDefICM deletedAutoLink = (DKAutoLinkDefICM) addedAutoLinks.elementAt(z);
                        PAutoLinkKey deletedKey = new PAutoLinkKey(deletedAutoLink);

                        if (memCollKey.equals(deletedKey)) {
                            isMatch = true;

                            break;
                        }
                    } // end for z

                    if (!isMatch) {
                        finalAddAutoLinks.addElement(attrUpdate);
                    }
                } // end while

                Vector deletedSourceEntities = new Vector();

                // Sends at most one delete per source entity, and only when no remaining link has
                // that source. While another link of the source remains, the deleted link is left
                // to the replace step further down.
                for (int x = 0; x < deletedAutoLinks.size(); x++) {
                    boolean foundInAdd = false;
                    DKAutoLinkDefICM dAutoLink = (DKAutoLinkDefICM) deletedAutoLinks.elementAt(x);
                    int sourceEntId = dAutoLink.getSourceEntityId();
                    int targetEntId = dAutoLink.getTargetEntityId();
                    Integer src_id = new Integer(sourceEntId);

                    if (deletedSourceEntities.contains(src_id)) {
                        // We've already sent it
                        continue;
                    }

                    for (int y = 0; y < finalAddAutoLinks.size(); y++) {
                        DKAutoLinkDefICM memALink = (DKAutoLinkDefICM) finalAddAutoLinks.elementAt(y);

                        if (sourceEntId == memALink.getSourceEntityId()) {
                            foundInAdd = true;

                            break;
                        }
                    }
                    if (!foundInAdd) {
                        if (logger.isEnabled_debug()) {
                            logger.debug("+ PItemTypeDefImpICM::processAutoLinksCRUD: Sending DEL Auto Link for srcId: " + sourceEntId);
                        }
                        deletedSourceEntities.addElement(src_id);
                        coll.addElement(dAutoLink);
                        // 13: delete auto link
                        defineAutoLink(13, coll);
                        coll.removeAllElements();
                    }
                }

                // Holds the remaining links minus those of the deleted sources. For each deleted
                // source the other-source links are appended again, so with two deleted sources a
                // link can appear twice. If no delete was sent, all remaining links are kept.
                if (deletedSourceEntities.size() > 0) {
                    for (int i = 0; i < deletedSourceEntities.size(); i++) {
                        int delSource = ((Integer) deletedSourceEntities.elementAt(i)).intValue();

                        for (int j = 0; j < finalAddAutoLinks.size(); j++) {
                            DKAutoLinkDefICM toAdd = (DKAutoLinkDefICM) finalAddAutoLinks.elementAt(j);
                            if (toAdd.getSourceEntityId() != delSource) {
                                finalDeletedAutoLinks.addElement(toAdd);
                            }
                        }
                    }
                } else {
                    finalDeletedAutoLinks = finalAddAutoLinks;
                }
            }

            boolean sendAll = false;

            // ADD Logic
            try {
                if (logger.isEnabled_debug()) {
                    logger.debug("+ PItemTypeDefImpICM::processAutoLinksCRUD: Processing Added Auto Links");
                }
                unchangedAutoLinks = updateProc.getUnchangedAutoLinks();
                deleteAutoLinkSent = new Vector();

                // Sends one add call per new source entity, holding only the first added link of
                // that source. Sources that already have an unchanged link are skipped and left to
                // the replace step.
                for (int x = 0; x < addedAutoLinks.size(); x++) {
                    DKAutoLinkDefICM dAutoLink = (DKAutoLinkDefICM) addedAutoLinks.elementAt(x);
                    int sourceEntId = dAutoLink.getSourceEntityId();
                    boolean found = false;
                    Integer src_ent_id = new Integer(sourceEntId);

                    if (deleteAutoLinkSent.contains(src_ent_id)) {
                        // We've already sent it
                        continue;
                    }

                    for (int y = 0; y < unchangedAutoLinks.size(); y++) {
                        DKAutoLinkDefICM uAutoLink = (DKAutoLinkDefICM) unchangedAutoLinks.elementAt(y);
                        int uEntId = uAutoLink.getSourceEntityId();

                        if (sourceEntId == uEntId) {
                            found = true;

                            break;
                        }
                    }
                    if (found) {
                        continue;
                    }

                    // only the first remaining auto link is compared
                    if (finalDeletedAutoLinks.size() > 0
                            && sourceEntId
                                    == ((DKAutoLinkDefICM) finalDeletedAutoLinks.elementAt(0)).getSourceEntityId()) {
                        continue;
                    }

                    if (logger.isEnabled_debug()) {
                        logger.debug("+ PItemTypeDefImpICM::processAutoLinksCRUD: Sending ADD Auto Link for srcId: " + sourceEntId);
                    }
                    deleteAutoLinkSent.addElement(src_ent_id);
                    coll.addElement(dAutoLink);
                    // 11: add auto link
                    defineAutoLink(11, coll);
                    coll.removeAllElements();
                }
            } catch (DKException dke) {
                // 'Attributes on source comp type must have default value.'
                if (1 == _ds.getDBType()) {
                    if (dke.errorCode() == 7029 && dke.getErrorId() == 3935) {
                        sendAll = true;
                    }
                } else {
                    if (dke.errorCode() == 7320 && dke.getErrorId() == 3935) {
                        sendAll = true;
                    }
                }

                if (!sendAll) {
                    logger.debug("Attributes on source item type must have default value");

                    throw dke;
                }
            }

            // resend all the added auto links at once, grouped by source
            if (sendAll && _itDefDS.getAutoLinkRule().cardinality() == addedAutoLinks.size()) {
                logger.debug("PItemTypeDefImpICM::processAutoLinksCRUD: Processing Added Auto Links all at once");
                ArrayList src_ent_ids = new ArrayList();

                coll = new DKSequentialCollection();

                defAutoLink = null;

                for (int x = 0; x < addedAutoLinks.size(); x++) {
                    defAutoLink = (DKAutoLinkDefICM) addedAutoLinks.elementAt(x);

                    Integer src_ent_id = new Integer(defAutoLink.getSourceEntityId());
                    if (!src_ent_ids.contains(src_ent_id)) {
                        src_ent_ids.add(src_ent_id);
                    }
                    coll.addElement(defAutoLink);
                }
                // Each source's links go in one call, in the order the sources first appear among
                // the added links.
                processAutoLinksForAdd(coll, src_ent_ids);
                defAutoLink = null;

                // Commit the implicit transaction that is always associated with
                // a call to a open datastore
                commitImplicitTransaction();
                // Returns here with the replace step skipped, since all links were just added.
                return;
            }

            // This point is reached with an empty collection only when there were deleted links,
            // which were handled above.
            if (memColl.cardinality() < 1) {
                if (logger.isEnabled_debug()) {
                    logger.debug(
                            "+ PItemTypeDefImpICM::processAutoLinksCRUD: MemColl < 1 - returning");
                }

                // Commit the implicit transaction that is always associated with
                // a call to a open datastore
                commitImplicitTransaction();

                return;
            }

            DKAutoLinkDefICM memCollAutoLinkDef = null;

            /*****************************************************************
             * UPDATE Logic
             *****************************************************************
             */
            if (logger.isEnabled_debug()) {
                logger.debug("+ PItemTypeDefImpICM::processAutoLinksCRUD: Processing UPDATED Auto Links");
            }

            // Two iterators over the same collection. iter picks each source once, and iterCF
            // collects every link of that source.
            dkIterator iter = memColl.createIterator();
            dkIterator iterCF = memColl.createIterator();
            coll.removeAllElements();

            Vector sourceIds = new Vector();

            while (iter.more()) {
                DKAutoLinkDefICM updateAutoLink = (DKAutoLinkDefICM) iter.next();

                int sourceEntId = updateAutoLink.getSourceEntityId();
                Integer src_ent_id = new Integer(sourceEntId);

                // A source is replaced once with all its links. Later links of the same source are
                // skipped.
                if (sourceIds.contains(src_ent_id)) {
                    // We've already sent it
                    continue;
                }

                // gather all auto links with the same source
                while (iterCF.more()) {
                    memCollAutoLinkDef = (DKAutoLinkDefICM) iterCF.next();
                    if (sourceEntId == memCollAutoLinkDef.getSourceEntityId()) {
                        coll.addElement(memCollAutoLinkDef);
                    }

                }

                // The group includes the current link itself, so each source is recorded the first
                // time it is seen.
                if (coll.cardinality() > 0) {
                    sourceIds.addElement(src_ent_id);
                }

                // Without the reset, iterCF would stay at its end and the next source would gather
                // nothing.
                iterCF.reset();

                if (logger.isEnabled_debug()) {
                    logger.debug("+ PItemTypeDefImpICM::processAutoLinksCRUD: Sending UPDATE Auto Link");
                }

                // 12: replace auto link
                defineAutoLink(12, coll);
                // coll is reused across calls, so it has to be emptied before the next source is
                // gathered.
                coll.removeAllElements();

            }
            // Commit the implicit transaction that is always associated with
            // a call to a open datastore
            commitImplicitTransaction();

        }
        catch (Exception e) {
            // Any failure, including from defineAutoLink or the commit, rolls back the whole
            // transaction and is rethrown unchanged.
            rollbackImplicitTransaction();

            throw e;
        }

        if (logger.isEnabled_trace()) {
            logger.debug("  PItemTypeDefImpICM: -processAutoLinksCRUD()");
        }
    } // end processAutoLinksCRUD(...)

    /**
     * This method adds the given auto links, one call per source entity.
     *
     * @param memColl The collection of auto links to add
     * @param src_ent_ids The source entity ids of the auto links
     */
    private void processAutoLinksForAdd(dkCollection memColl, ArrayList src_ent_ids)
            throws DKException, Exception {
        if (logger.isEnabled_trace()) {
            logger.debug("  PItemTypeDefImpICM: +processAutoLinksForAdd()");
        }

        DKAutoLinkDefICM attrDef = null;

        dkIterator iter = null;
        DKSequentialCollection coll = null;
        int src_ent_id;

        iter = memColl.createIterator();
        coll = new DKSequentialCollection();

        /*****************************************************************
         * ADD Logic
         *****************************************************************
         */
        try {
            startImplicitTransaction();

            for (int x = 0; x < src_ent_ids.size(); x++) {
                src_ent_id = ((Integer) src_ent_ids.get(x)).intValue();

                while (iter.more()) {
                    attrDef = (DKAutoLinkDefICM) iter.next();

                    if (attrDef.getSourceEntityId() == src_ent_id) {
                        coll.addElement(attrDef);
                    }
                }
                // Rewinds so the next source id scans the whole collection again.
                iter.reset();

                // Add all the auto links of this source at the same time
                defineAutoLink(11, coll);
                coll.removeAllElements();
            }

            // Commit the implicit transaction that is always associated with
            // a call to a open datastore
            commitImplicitTransaction();

        }
        catch (Exception e) {
            rollbackImplicitTransaction();

            throw e;
        }

        if (logger.isEnabled_trace()) {
            logger.debug("  PItemTypeDefImpICM: -processAutoLinksForAdd()");
        }
    } // end processAutoLinksForAdd(...)


    private String changeToISOFormat(String strDate, short period) {
        return PUtilICM.changeToISOFormat(strDate, period);
    }
}

package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKForeignKeyDefICM;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeRelationDefICM;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKXDOClassificationDefICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.util.Vector;

public class PItemTypeDefImpICM {
	private DKDatastoreICM _ds = null;
	private PDatastoreDefCacheICM _defCache = null;
	private PConnectHandleICM _icmHandle = null;
	private Connection _con = null;

	private void storeFKtoSpParm(DKForeignKeyDefICM aFK, PSpParmICM spp)
			throws DKException, Exception {
		String targetComp = aFK.getTargetCompTypeName();
		long compDefId = _defCache.retrieveID((short) 5, targetComp);
		spp.store((short) 130, aFK.getConstraintName());
		spp.store((short) 131, aFK.getDeleteRule());
		spp.store((short) 132, aFK.getUpdateRule());
		// A lookup result of -1 means the component type is unknown; 0 is stored instead, so -1 is
		// never passed on.
		if (compDefId != -1L)
			spp.store((short) 129, (int) compDefId);
		else {
			spp.store((short) 129, 0);
		}
		spp.store((short) 98, aFK.getTargetTableName());
		spp.store((short) 89, aFK.getTargetSchemaName());
	}

	/**
	 * Returns false and stores nothing when the key has no entry in the source/target map. Element
	 * 1 of the entry must parse as a short, or NumberFormatException escapes. Element 0 is either
	 * a plain attribute name or "table.column".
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

		// Without a target component type, the raw name goes into parameter 28 and both id slots
		// are 0. With one, the name is resolved to ids and 28 is stored empty.
		if ((targetComp == null) || (targetComp.length() == 0)) {
			spp.store((short) 16, 0);
			spp.store((short) 36, 0);
			spp.store((short) 28, srcTgtAttrNames[0]);
		} else {
			// Splits at the first dot: "T1.COL" gives table "T1" and column "COL", and "A.B.C"
			// gives table "A" and column "B.C".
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
	 * Returns null when the component has no attributes, but an empty vector when none are
	 * referenced by the keys; callers must handle both. Each attribute appears once, matched by
	 * group member name, with modified keys processed before deleted ones.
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
	 * The match is exact and case-sensitive; the first attribute with that name wins.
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
	 * A source attribute name matches a group when it equals "group.member", e.g. group "ADDR"
	 * with member "CITY" matches "ADDR.CITY". The first matching group is returned.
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
	 * Compares the relations held on the given definition with those stored for its item type id.
	 * Relations are matched by their (source id, target id) pair. Pass one collects stored pairs
	 * that are no longer present, pass two collects new pairs, and pass three collects matched
	 * pairs whose settings differ per areEquals. Any output collection may be null, in which case
	 * only the returned flag reports the change. If either relation collection is null, nothing is
	 * compared and false is returned.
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
				// An id of zero or less with a non-empty name is resolved through the definition
				// cache. If the id is still not positive afterwards, 3897 is thrown.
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

				// The resolved ids are written back, so this method changes the relation objects
				// it compares, not just its result.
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

					// A new relation with the same pair but different settings counts as updated.
					// The new object, not the stored one, is added, and the search stops at the
					// first such match.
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
	 * Equality covers only the source and target ids, the default ACL, collection, RM and prefetch
	 * collection codes, and version control. Names and all other fields are ignored.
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
	 * funcCode is passed to the stored procedure and also steers validation, error mapping and
	 * cache updates; only 1, 2 and 3 are handled specially. Returns the item type id reported by
	 * the procedure.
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
		// isValidName results 1, 2 and 3 each reject the name with a different usage error; any
		// other value lets it through.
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
		// A null or empty description defaults to the name, and that default is also written back
		// into itDef.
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
		// For classification 1 or 3, the XDO class is looked up by name when no id is set,
		// otherwise by id. Its Java class name, id and name are copied back into itDef, and its id
		// is what the procedure receives.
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

		// For function 1 the id is forced to 0, whatever itDef holds. For 2 and 3 a negative id is
		// resolved by name, and function 3 also refuses any id below 1000 with 3890.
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
			// Parameter 29 is both input and output. The item type id is bound into it below, and
			// the id the procedure returns is read back from it as an INTEGER after the call.
			// Adding or removing a setter before that point shifts every later index and breaks
			// this pairing.
			stmt.registerOutParameter(29, 4);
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
					// An extended return code of -670 becomes a size error only for function 1;
					// the other functions get their generic message.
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
			// The error codes turned into exceptions inside the try also land here, so every
			// non-zero return code rolls the implicit transaction back. DKException and its
			// subclasses pass through unchanged. Anything else is logged and rewrapped as a plain
			// DKException carrying only its message.
			rollbackImplicitTransaction();
			if ((e instanceof DKException)) {
				throw ((DKException) e);
			}

			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		} finally {
			// A failure while closing is swallowed so it cannot replace an exception already
			// leaving the try block.
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {
			}
		}
		// The keyword cache is touched only after the call returned 0 and was committed, since
		// every mapped failure throws above. Function 1 adds the returned id and name, function 3
		// removes them, and function 2 leaves the cache alone.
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
}

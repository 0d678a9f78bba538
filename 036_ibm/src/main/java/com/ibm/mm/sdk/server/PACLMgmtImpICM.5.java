package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKPrivilegeGroupICM;
import com.ibm.mm.sdk.common.DKPrivilegeICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUserDefICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkPrivilegeSet;
import com.ibm.mm.sdk.internal.PACLMgmtICM;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Vector;

public class PACLMgmtImpICM implements PACLMgmtICM, DKConstantICM, DKMessageIdICM {

	private DKDatastoreICM _ds = null;
	private PConnectHandleICM _icmHandle;
	private dkLog logger =
		new PLogAccessorICM(_ds, PACLMgmtImpICM.class.getName()).getLogger();

	private Connection con = null;
	private boolean oracleDB = false;

	/**
	 * Ids in idOfPrivileges take precedence. nameOfPrivileges is read only when idOfPrivileges is
	 * null, and then it must not be null.
	 */
	private void defineDomainPrivilegeSet(
		String id,
		String nameOfPrivileges[],
		int knownDomainId,
		int idOfPrivileges[],
		short flag)
		throws DKException, Exception {
		int privilegesCount = 0;
		int domainId;
		CallableStatement stmt = null;

		// a positive domain id is used as given, otherwise it is looked up by name
		if (knownDomainId > 0)
			domainId = knownDomainId;
		else {
			domainId = (int) retrieveID((short) 17, id);
			if (domainId == -1) {
				String msg = PUtilICM.makeErrorMsg(4169, id);
				throw new DKNotExistException(msg, 4169);
			}
		}
		stmt = null;
		PTxManagerICM txManager = _ds.txManager();
		try {
			txManager.startImplicitTx();

			// The connection is fetched again on each call and shared through the con field.
			con = (Connection) _ds.handle("ICM").handle();
			stmt = ((PConnectionICM) con).prepareCallByName(
				"ICMDEFDOMPRIVSET", PDBCallSpecICM.callSpec);
			PSpParmICM parm = new PSpParmICM(stmt, _icmHandle, true);

			if (idOfPrivileges != null) {
				privilegesCount = idOfPrivileges.length;
				for (int i = 0; i < privilegesCount; i++)
					parm.store((short) 156, idOfPrivileges[i]);
			} else {
				privilegesCount = nameOfPrivileges.length;
				for (int i = 0; i < privilegesCount; i++) {
					// find id of name
					int foundId = (int) getPrivSetCode(nameOfPrivileges[i]);
					if (foundId == -1) {
						String msg = PUtilICM.makeErrorMsg(3787, nameOfPrivileges[i]);
						throw new DKNotExistException(msg, 3787);
					} else
						parm.store((short) 156, foundId);
				}
			}

			stmt.setShort(10, flag);
			stmt.setInt(11, domainId);
			// The count must equal the number of values stored above, because it tells the
			// procedure how many to read from the LOB parameters.
			stmt.setShort(12, (short) privilegesCount);
			parm.setLobParameters(13);

			_ds.callSP(parm);

			int retCode = parm.returnCode();
			if (retCode != 0) {
				String last = parm.getState();
				// Only flags 1 and 3 turn a nonzero return code into an exception.
				if (flag == 1)
					throw new DKException(
						DKMessageICM.getMessage(4170, retCode),
						4170, last, retCode);
				else if (flag == 3)
					throw new DKException(
						DKMessageICM.getMessage(4171, retCode),
						4171, last, retCode);
			}
			closeStatement(stmt);
			txManager.commitImplicitTx();
		} catch (Exception e) {
			closeStatement(stmt);
			txManager.rollbackImplicitTx();
			if (e instanceof DKException)
				throw e;
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		}
		logger.trace("- defineDomainPrivilegeSet()");
	}

	/**
	 * Returns null when the user is unknown. Otherwise the privilege set is looked up by the
	 * user's privilege set code.
	 */
	public dkPrivilegeSet retrievePrivSet(String userOrDomainId)
		throws DKException, Exception {
		PUserMgmtImpICM mgmt =
			(PUserMgmtImpICM) _ds.getExtension("PUserMgmtICM");
		DKUserDefICM user = mgmt.retrieveUserDef(userOrDomainId);

		if (user == null)
			return null;

		return retrievePrivilegeSet(user.getPrivSetCode());
	}

	/**
	 * Each group is filled with its privileges and marked retrieved. A group whose privilege list
	 * is null is skipped and stays unretrieved.
	 */
	public dkCollection listPrivilegeGroups() throws DKException, Exception {
		dkCollection collection =
			(DKSequentialCollection) listOrRetrievePrivilegeGroups(
				"",
				(short) 1,
				-1L);
		if (collection == null)
			return null;

		dkIterator iterator = collection.createIterator();
		while (iterator.more()) {
			DKPrivilegeGroupICM privGroup = (DKPrivilegeGroupICM) iterator.next();

			dkCollection privColl = listPrivInGroup(privGroup.getID());
			if (privColl == null)
				continue;

			dkIterator innerIterator = privColl.createIterator();
			while (innerIterator.more())
				privGroup.addPrivilege((DKPrivilegeICM) innerIterator.next());
			privGroup.setRetrieved(true);
		}

		return collection;
	}

	/**
	 * Returns null both when nothing comes back and when there are no groups, never an empty
	 * array.
	 */
	public String[] listPrivilegeGroupNames() throws DKException, Exception {
		dkCollection retVal =
			(DKSequentialCollection) listOrRetrievePrivilegeGroups(
				"",
				(short) 2,
				-1L);

		if (retVal == null)
			return null;
		else if (retVal.cardinality() == 0)
			return null;

		String nameList[] = new String[retVal.cardinality()];
		dkIterator iterator = retVal.createIterator();
		int i = 0;
		while (iterator.more()) {
			nameList[i++] = (String) iterator.next();
		}
		return nameList;
	}

	public long addPrivilegeGroup(DKPrivilegeGroupICM privGroup)
		throws DKAlreadyExistException, DKException, Exception {
		// Oracle stores an empty string as NULL, so an empty or null description is replaced by
		// the group name before the group is stored.
		oracleDB = isOracleDB();
		if (oracleDB) {
			String tempDescription = privGroup.getDescription();
			if (tempDescription == null || tempDescription.equals(""))
				privGroup.setDescription(privGroup.getName());
		}
		return definePrivilegeGroup(privGroup, (short) 1);
	}

	/**
	 * An empty list makes the delete call send no privilege ids and a count of 0.
	 */
	public void delPrivilegeGroup(DKPrivilegeGroupICM privGroup)
		throws DKNotExistException, DKException, Exception {
		privGroup.setPrivileges(new Vector());
		definePrivilegeGroup(privGroup, (short) 3);
	}

	public long updatePrivilegeGroup(DKPrivilegeGroupICM group)
		throws DKAlreadyExistException, DKException, Exception {
		PTxManagerICM txManager = _ds.txManager();
		try {
			oracleDB = isOracleDB();
			if (oracleDB) {
				String tempDescription = group.getDescription();
				if (tempDescription == null || tempDescription.equals(""))
					group.setDescription(group.getName());
			}
			txManager.startImplicitTx();
		long groupID = group.getID();
		if (groupID == -1) {
			groupID = retrieveID((short) 12, group.getName());
			if (groupID == -1) {
				String msg = PUtilICM.makeErrorMsg(3788, group.getName());
				throw new DKNotExistException(msg, 3788);
			} else
				group.setID(groupID);
		}

		dkIterator oldPrivilegeIterator =
			listPrivInGroup(groupID).createIterator();
		Vector newPrivileges = group.getPrivileges();
		int nCount = newPrivileges.size();
		int outerIndex;
		Vector origVec = new Vector();
		for (outerIndex = 0; outerIndex < nCount; outerIndex++)
			origVec.addElement(newPrivileges.elementAt(outerIndex));

		// privileges currently in the group but no longer wanted
		Vector deletedVec = new Vector();
		oldPrivilegeIterator.reset();
		while (oldPrivilegeIterator.more()) {
			DKPrivilegeICM privilege =
				(DKPrivilegeICM) oldPrivilegeIterator.next();
			String privSetName = privilege.getName().trim();

			boolean found = false;
			for (outerIndex = 0; outerIndex < newPrivileges.size();
				outerIndex++) {
				DKPrivilegeICM toBeChecked =
					(DKPrivilegeICM) newPrivileges.elementAt(outerIndex);
				if (privSetName.equals(toBeChecked.getName().trim())) {
					found = true;
					break;
				}
			}
			if (!found)
				deletedVec.addElement(privilege);
		}

		DKPrivilegeGroupICM groupToDelete =
			new DKPrivilegeGroupICM(_ds);
		groupToDelete.setName(group.getName());
		groupToDelete.setDescription(group.getDescription());
		groupToDelete.setID(groupID);
		groupToDelete.setPrivileges(deletedVec);

		// privileges wanted but not yet in the group
		Vector addedVec = new Vector();
		for (outerIndex = 0; outerIndex < newPrivileges.size();
			outerIndex++) {
			DKPrivilegeICM privilege =
				(DKPrivilegeICM) newPrivileges.elementAt(outerIndex);
			String privSetName = privilege.getName().trim();
			boolean found = false;
			oldPrivilegeIterator.reset();
			while (oldPrivilegeIterator.more()) {
				DKPrivilegeICM toBeChecked =
					(DKPrivilegeICM) oldPrivilegeIterator.next();
				if (toBeChecked.getName().trim().equals(privSetName)) {
					found = true;
					break;
				}
			}
			if (!found)
				addedVec.addElement(privilege);
		}

		group.setPrivileges(addedVec);
		// For update (2), definePrivilegeGroup sends no privilege ids, so this call only writes
		// the name and description. The added privileges set just before are not sent here.
		definePrivilegeGroup(group, (short) 2);

		// Removals run before additions and both run in the same implicit transaction as the
		// update. A failure in any step rolls all of them back.
		if (deletedVec.size() > 0)
			definePrivilegeGroup(groupToDelete, (short) 3);

		if (addedVec.size() > 0)
			definePrivilegeGroup(group, (short) 1);
		// The caller's group gets back its full privilege list. origVec was copied element by
		// element before the list was replaced with only the added privileges.
		group.setPrivileges(origVec);
		txManager.commitImplicitTx();

		return groupID;
		} catch (Exception e) {
			txManager.rollbackImplicitTx();
			if (e instanceof DKException)
				throw e;
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		}
	}

	public DKPrivilegeGroupICM retrievePrivilegeGroup(String name)
		throws DKNotExistException, DKException, Exception {
		DKPrivilegeGroupICM group =
			(DKPrivilegeGroupICM) listOrRetrievePrivilegeGroups(
				name,
				(short) 6,
				-1L);

		if (group == null)
			return null;

		dkCollection collection = listPrivInGroup(group.getID());
		dkIterator iterator = collection.createIterator();

		Vector vector = new Vector();
		while (iterator.more())
			vector.addElement((DKPrivilegeICM) iterator.next());
		group.setPrivileges(vector);
		group.setRetrieved(true);
		return group;
	}

	public DKPrivilegeGroupICM retrievePrivilegeGroup(long id)
		throws DKNotExistException, DKException, Exception {
		DKPrivilegeGroupICM group =
			(DKPrivilegeGroupICM) listOrRetrievePrivilegeGroups(
				"",
				(short) 7,
				id);

		if (group == null)
			return null;

		dkCollection collection = listPrivInGroup(group.getID());
		dkIterator iterator = collection.createIterator();

		Vector vector = new Vector();
		while (iterator.more())
			vector.addElement((DKPrivilegeICM) iterator.next());
		group.setPrivileges(vector);
		group.setRetrieved(true);
		return group;
	}

	/**
	 * An unknown group name gives an empty collection, not null or an exception.
	 */
	public dkCollection listPrivInGroup(String name)
		throws DKException, Exception {
		long gID = retrieveID((short) 12, name);
		dkCollection collection = null;
		if (gID == -1) {
			collection = new DKSequentialCollection();
			return collection;
		}
		return listPrivInGroup(gID);
	}

	/**
	 * Gathers the group's privilege codes inside the transaction, then maps them to definitions
	 * from listPrivileges after the commit.
	 */
	public dkCollection listPrivInGroup(long gID)
		throws DKException, Exception {
		CallableStatement stmt = null;
		ResultSet resultSet = null;
		boolean retVal = false;

		Vector ids = new Vector();
		logger.trace("+ listPrivInGroup");
		PTxManagerICM txManager = _ds.txManager();
		try {
			txManager.startImplicitTx();
			con = (Connection) _ds.handle("ICM").handle();
			stmt = ((PConnectionICM) con).prepareCallByName(
				"ICMLISTPRIVINGROUP", PDBCallSpecICM.callSpec);
			PSpParmICM parm = new PSpParmICM(stmt, _icmHandle, false);

			stmt.setInt(10, (int) gID);
			retVal = _ds.callSP(parm);

			int retCode = parm.returnCode();
			if (retCode != 0) {
				String last = parm.getState();
				throw new DKException(
					DKMessageICM.getMessage(3770, retCode),
					3770,
					last,
					retCode);
			}

			if (retVal) {
				resultSet = stmt.getResultSet();
				while (resultSet.next())
					ids.addElement(String.valueOf(resultSet.getInt(1)));
			}
			closeStatementAndResultSet(stmt, resultSet);
			txManager.commitImplicitTx();
		} catch (Exception e) {
			closeStatementAndResultSet(stmt, resultSet);
			txManager.rollbackImplicitTx();
			if (e instanceof DKException)
				throw e;
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		}

		// map the privilege codes of the group to the full privilege definitions
		dkCollection all = listPrivileges();
		// If the full privilege list is unavailable, null is returned even when the group has
		// codes.
		if (all == null)
			return null;
		dkIterator allIterator = all.createIterator();

		// A code with no matching definition is silently dropped, so the result can be shorter
		// than the stored list. Order follows the rows the procedure returned. For example, codes
		// 5, 9 and 12 with only 5 and 12 defined give two elements.
		int cardinality = ids.size();
		dkCollection retColl = new DKSequentialCollection();
		int i = 0;
		while (i < cardinality) {
			allIterator.reset();
			int foundId =
				Integer.parseInt((String) ids.elementAt(i));
			while (allIterator.more()) {
				DKPrivilegeICM privSetDef =
					(DKPrivilegeICM) allIterator.next();
				if (foundId == privSetDef.getID()) {
					retColl.addElement(privSetDef);
					break;
				}
			}
			i++;
		}
		logger.trace("- listPrivInGroup");
		return retColl;
	}

	// operType: 1 = add, 2 = update, 3 = delete
	private long definePrivilegeGroup(DKPrivilegeGroupICM group, short operType)
		throws DKException, Exception {
		int retCode;
		_icmHandle.languageCode();
		long groupId = group.getID();
		String groupName = group.getName();
		String groupDescription = group.getDescription();
		short numOfPrivs = 0;
		CallableStatement stmt = null;
		logger.trace("+ definePrivilegeGroup");

		if (operType == 1) {
			// An unassigned id (-1) on add is sent as 0.
			if (groupId == -1)
				groupId = 0;
		} else if (operType == 3 || operType == 2) {
			// Update and delete need an existing id. A negative id is looked up by name, and an
			// unknown name gives DKNotExistException 3788.
			if (groupId < 0) {
				groupId = retrieveID((short) 12, groupName);
				if (groupId == -1) {
					String msg =
						PUtilICM.makeErrorMsg(3788, groupName);
					throw new DKNotExistException(msg, 3788);
				}
			}
		}

		PTxManagerICM txManager = _ds.txManager();
		try {
		txManager.startImplicitTx();
		con = (Connection) _ds.handle("ICM").handle();
		stmt = ((PConnectionICM) con).prepareCallByName(
			"ICMDEFINEPRIVGROUP", PDBCallSpecICM.callSpec);
		PSpParmICM parm = new PSpParmICM(stmt, _icmHandle, true);

		// Privilege ids are sent only for add and delete. numOfPrivs stays 0 for update or for a
		// null list, so parameter 15 always matches the number of stored ids.
		if (operType == 1 || operType == 3) {
			Vector vector = group.getPrivileges();

			if (vector != null) {
				Vector vecOfIDs = retrieveID((short) 10);
				numOfPrivs = (short) vector.size();
				for (int i = 0; i < numOfPrivs; i++) {
					DKPrivilegeICM privilege =
						(DKPrivilegeICM) vector.elementAt(i);
					if (privilege.getID() != -1) {
						parm.store(
							(short) 85,
							(int) privilege.getID());
					} else {
						// resolve the privilege id from its name
						String privilegeName = privilege.getName();
						// A privilege with neither an id nor a name cannot be resolved and fails
						// with 5244.
						if (privilegeName == null
							|| privilegeName.length() == 0) {
							stmt.close();
							throw new DKException(DKMessageICM.getMessage(5244),5244);
						}
						int foundId = findId(vecOfIDs, privilegeName);
						if (foundId == -1) {
							stmt.close();
							String msg = PUtilICM.makeErrorMsg(3786, privilegeName);
							throw new DKNotExistException(msg, 3786);
						}
						privilege.setID(foundId);
						parm.store(
							(short) 85,
								(int) foundId);
					}
				}
			}
		}
		stmt.registerOutParameter(12, Types.INTEGER);
		stmt.setShort(10, operType);
		stmt.setString(11, _icmHandle.languageCode());
		stmt.setInt(12, (int) groupId);
		stmt.setString(13, groupName);
		stmt.setString(14, groupDescription);
		stmt.setShort(15, numOfPrivs);
		// The LOB parameters come after the fixed parameters 10 to 15. Every parm.store call must
		// happen before this line.
		parm.setLobParameters(16);

		_ds.callSP(parm);

		retCode = parm.returnCode();
		if (retCode != 0) {
			String last = parm.getState();
			// Return codes 7010 and 7027 become DKAlreadyExistException, and 7051 and 7052 get
			// their own messages. Any other nonzero code gets a message chosen by the operation
			// type.
			if (retCode == 7010)
				throw new DKAlreadyExistException(
					DKMessageICM.getMessage(3792, retCode),
					3792,
					last,
					retCode);
			if (retCode == 7027)
				throw new DKAlreadyExistException(
					DKMessageICM.getMessage(3766, retCode),
					3766,
					last,
					retCode);
			if (retCode == 7051)
				throw new DKException(
					DKMessageICM.getMessage(3780, retCode),
					3780,
					last,
					retCode);
			if (retCode == 7052)
				throw new DKException(
					DKMessageICM.getMessage(3781, retCode),
					3781,
					last,
					retCode);
			if (operType == 1)
				throw new DKException(
					DKMessageICM.getMessage(3752, retCode),
					3752,
					last,
					retCode);
			if (operType == 2)
				throw new DKException(
					DKMessageICM.getMessage(3754, retCode),
					3754,
					last,
					retCode);
			if (operType == 3)
				throw new DKException(
					DKMessageICM.getMessage(3753, retCode),
					3753,
					last,
					retCode);
		}
		groupId = stmt.getInt(12);

		closeStatement(stmt);
		txManager.commitImplicitTx();
		} catch (Exception e) {
			closeStatement(stmt);
			txManager.rollbackImplicitTx();
			if (e instanceof DKException)
				throw e;
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		}

		logger.trace("- definePrivilegeGroup");
		return groupId;
	}

	/**
	 * level selects the result. 1 gives a collection of groups and 2 a collection of names, both
	 * skipping rows with id 0. 6 gives the first group whose name equals groupName exactly, with
	 * no trim and case-sensitive. 7 gives the group from the last row. 9 gives an Integer id, or
	 * -1 when the name is not found. 10 gives the name on the last row. 8 gives a Vector of
	 * DKNLSKeywordDefICM.
	 */
	private Object listOrRetrievePrivilegeGroups(
		String groupName,
		short level,
		long groupId)
		throws DKException, Exception {
		DKNLSKeywordDefICM keyword;
		_icmHandle.languageCode();
		CallableStatement stmt = null;
		ResultSet resultSet = null;
		logger.trace("+ listPrivilegeGroup");

		PTxManagerICM txManager = _ds.txManager();
		try {
			txManager.startImplicitTx();

		con = (Connection) _ds.handle("ICM").handle();
		stmt = ((PConnectionICM) con).prepareCallByName(
			"ICMLISTPRIVGROUP", PDBCallSpecICM.callSpec);
		PSpParmICM parm = new PSpParmICM(stmt, _icmHandle, false);

		stmt.setInt(10, (int) groupId);
		stmt.setString(11, _icmHandle.languageCode());
		boolean retVal = _ds.callSP(parm);

		int retCode = parm.returnCode();
		if (retCode != 0) {
			String last = parm.getState();
			throw new DKException(
				DKMessageICM.getMessage(3770, retCode),
				3770,
				last,
				retCode);
		}

		DKPrivilegeGroupICM privilegeGroup = null;
		if (retVal) {
			resultSet = stmt.getResultSet();
			// Each case closes and commits itself because its return skips the close and commit
			// after the switch.
			switch (level) {
				case 1 :
					dkCollection grpColl = new DKSequentialCollection();
					while (resultSet.next()) {
						if (resultSet.getInt(1) == 0)
							continue;
						privilegeGroup =
							new DKPrivilegeGroupICM(_ds);
						privilegeGroup.setName(resultSet.getString(2));
						privilegeGroup.setDescription(
							resultSet.getString(3));
						privilegeGroup.setID(resultSet.getInt(1));
						grpColl.addElement(privilegeGroup);
					}

					closeStatementAndResultSet(stmt, resultSet);
					txManager.commitImplicitTx();
					return grpColl;
				case 2 :
					dkCollection nameColl = new DKSequentialCollection();
					while (resultSet.next()) {
						if (resultSet.getInt(1) == 0)
							continue;
						nameColl.addElement(resultSet.getString(2));
					}
					closeStatementAndResultSet(stmt, resultSet);
					txManager.commitImplicitTx();
					return nameColl;
				case 6 :
					while (resultSet.next()) {
						if (!(resultSet.getString(2).equals(groupName)))
							continue;
						privilegeGroup =
							new DKPrivilegeGroupICM(_ds);
						privilegeGroup.setName(resultSet.getString(2));
						privilegeGroup.setDescription(
							resultSet.getString(3));
						privilegeGroup.setID(resultSet.getInt(1));
						break;
					}
					closeStatementAndResultSet(stmt, resultSet);
					txManager.commitImplicitTx();
					return privilegeGroup;
				case 7 :
					while (resultSet.next()) {
						privilegeGroup =
							new DKPrivilegeGroupICM(_ds);
						privilegeGroup.setName(resultSet.getString(2));
						privilegeGroup.setDescription(
							resultSet.getString(3));
						privilegeGroup.setID(resultSet.getInt(1));
					}
					closeStatementAndResultSet(stmt, resultSet);
					txManager.commitImplicitTx();
					return privilegeGroup;
				case 9 :
					int grpId = -1;
					while (resultSet.next()) {
						if (resultSet.getString(2).equals(groupName)) {
							grpId = resultSet.getInt(1);
							break;
						}
					}
					closeStatementAndResultSet(stmt, resultSet);
					txManager.commitImplicitTx();
					return new Integer(grpId);
				case 10 :
					String newName = null;
					while (resultSet.next())
						newName = resultSet.getString(2);
					closeStatementAndResultSet(stmt, resultSet);
					txManager.commitImplicitTx();
					return newName;
				case 8 :
					Vector vector = new Vector();
					while (resultSet.next()) {
						keyword = new DKNLSKeywordDefICM(_ds);
						keyword.setName(resultSet.getString(2));
						keyword.setDescription(resultSet.getString(3));
						keyword.setCode(resultSet.getInt(1));
						vector.addElement(keyword);
					}
					closeStatementAndResultSet(stmt, resultSet);
					txManager.commitImplicitTx();
					return vector;
			}
		}
		closeStatementAndResultSet(stmt, resultSet);
		txManager.commitImplicitTx();
		} catch (Exception e) {
			closeStatementAndResultSet(stmt, resultSet);
			txManager.commitImplicitTx();
			if (e instanceof DKException)
				throw e;
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		}

		logger.trace("- listPrivilegeGroup");
		return null;
	}

}

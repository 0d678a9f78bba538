package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUserDefICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.PUserMgmtICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.UnsupportedEncodingException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Name lookups leave their results in instance fields such as _domainName, so an instance carries
 * state from one call to the next.
 */
public class PUserMgmtImpICM implements PUserMgmtICM, DKConstantICM, DKMessageIdICM
{
	private DKDatastoreICM _ds = null;
	private PConnectHandleICM _icmHandle;
	private boolean DEBUG1 = false;
	private boolean DEBUG2 = false;
	private Connection con = null;
	/**
	 * Used only when action is 2: every failure path in defineUser and validatePswd passes it to
	 * saveToUserTable, so it must be non-null before such a call or a NullPointerException
	 * replaces the intended error.
	 */
	private DKUserDefICM saveUser = null;
	private boolean _smsRetrieved = false;
	private boolean _rmRetrieved = false;
	private String _domainName = null;
	private String _privSetName = null;
	private String _grantPrivSetName = null;
	private String _aclName = null;
	private String _rmName = null;
	private String _smsCollName = null;

	private Vector domainNLSVec = null;

	private Hashtable htRM = new Hashtable();
	private Hashtable htSMSCode = new Hashtable();

	/**
	 * Makes one ICMLISTUSER call; action selects the result. 1 and 3 return collections of
	 * DKUserDefICM with names filled in. 2 returns one DKUserDefICM. 4, 5 and 6 return trimmed
	 * names. 11 returns a Vector of String[5], 12 a String, and 13 a Vector of String[2]. Returns
	 * null when no result set comes back or the action matches no case.
	 */
	private Object listRetrieveUsers(String domain, String userName, int limit,
			short action) throws DKException, Exception {
		String localStateStr = "";

		if (_ds.isConnected() == false)
			throw new DKDatastoreError(DKMessage.getMessage
					(310), 310);

		int localDomainID = 0;

		int privSetCode = 0;
		int grantPrivSetCode = 0;
		int aclCode = 0;
		short objServerCode = 0;
		short collCode = 0;

		int localLimit = limit;
		String localUserName = userName;
		String localDomain = domain;

		CallableStatement stmt = null;
		ResultSet rs = null;
		DKUserDefICM foundUser = null;

		// Action 12 reads only column 4 and does no name lookups, so it skips loading the SMS
		// collection and resource manager tables.
		if (action != 12) {
			if (htSMSCode == null || _smsRetrieved == false) {
				listSMSColls();
			}

			if (htRM == null || _rmRetrieved == false) {
				htRM = listResourcesMgrs();
			}
			logger.trace("+ PUserMgmtImpICM::listRetrieveUsers");

		}

		/*
		 * Determine if this is AdminUser.
		 */
		int isAdminInt;

		// Only action 5 asks for admin users; the flag goes to parameter 11 as 1 or 0.
		if (action == 5)
			isAdminInt = 1;
		else
			isAdminInt = 0;

		PTxManagerICM txMgr = _ds.txManager();
		try {
			txMgr.startImplicitTx(); // START IMPLICIT TRANSACTION

			con = (Connection) (_ds.handle("ICM"))
					.handle();

			// statement call
			stmt = ((PConnectionICM) con).prepareCallByName("ICMLISTUSER",
					PDBCallSpecICM.callSpec);

			PSpParmICM aSpParm = new PSpParmICM(stmt, _icmHandle, false);

			stmt.setInt(10, localLimit);
			stmt.setShort(11, (short) isAdminInt);
			stmt.setString(12, localUserName);
			stmt.setString(13, localDomain);

			boolean moreThan1 = _ds.callSP(aSpParm);
			int errorCode = aSpParm.returnCode();

			// A nonzero return code becomes DKException 3811 carrying the SQL state and the return
			// code.
			if (errorCode != 0) {
				localStateStr = aSpParm.getState();
				throw new com.ibm.mm.sdk.common.DKException(
						com.ibm.mm.sdk.common.DKMessageICM.getMessage(3811,
								errorCode), 3811, localStateStr, errorCode);
			}

			Date sqlDate;
			dkCollection usersColl = null;
			dkIterator usersIter = null;

			if (moreThan1) {
				rs = stmt.getResultSet();

				/* Use action to determine further processing. */
				switch (action) {
				// listAll users
				case 1:
					if (DEBUG1)
						System.out.println(" PUserMgmtImpICM -- listAll users ");
					usersColl = new DKSequentialCollection();

					while (rs.next()) {
						DKUserDefICM currUser = new DKUserDefICM(_ds);

						// trim on columns 1 and 2 throws NullPointerException if the procedure
						// returns a null name or description.
						currUser.setName(rs.getString(1)
								.trim());
						currUser.setDescription(rs.getString(
								2).trim());

						localDomainID = rs.getInt(3);
						currUser.setDomainId(localDomainID);

						privSetCode = rs
								.getInt(4);
						currUser.setPrivSetCode(privSetCode);

						grantPrivSetCode = rs
								.getInt(5);
						currUser.setGrantPrivSetCode(grantPrivSetCode);

						aclCode = rs.getInt(6);
						currUser.setDflItemACLCode(aclCode);

						objServerCode = rs
								.getShort(7);
						currUser.setObjServerCode(objServerCode);

						collCode = rs.getShort(8);
						currUser.setCollCode(collCode);

						sqlDate = rs.getDate(9);
						if (sqlDate != null)
							currUser.setPwdExpire(pswdExpireDurationTime(sqlDate));

						currUser.setUserPWD(rs
								.getString(10));

						if (rs.getString(10) != null
								&& rs.getString(10) != "")
							currUser.setSysPswd(false);
						else
							currUser.setSysPswd(true);

						// A null user DN in column 11 becomes a single space here and in case 2;
						// case 3 keeps the null.
						if (rs.getString(11) == null)
							currUser.setUserDN(" ");
						else
							currUser.setUserDN(rs
									.getString(11));

						usersColl.addElement(currUser);
					}
					// The statement and result set are closed and the implicit transaction
					// committed before the name lookups below, so the lookups run with no result
					// set open.
					closeStatementAndResultSet(stmt, rs);
					txMgr.commitImplicitTx();
					usersIter = usersColl.createIterator();

					// findUserInfoIds leaves its results in instance fields, so they are copied
					// into each user right after the call, before the next iteration overwrites
					// them.
					while (usersIter.more()) {
						DKUserDefICM currUser = (DKUserDefICM) usersIter.next();
						findUserInfoIds((int) currUser.getDomainId(),
								currUser.getPrivSetCode(),
								currUser.getGrantPrivSetCode(),
								currUser.getDflItemACLCode(),
								currUser.getObjServerCode(),
								currUser.getCollCode());

						currUser.setDomainName(_domainName);
						currUser.setPrivSetName(_privSetName);
						currUser.setGrantPrivSetName(_grantPrivSetName);
						currUser.setDflItemACLName(_aclName);
						currUser.setObjServerName(_rmName);
						currUser.setCollName(_smsCollName);
					}

					return usersColl;
					// a single user; the last row returned wins
				case 2:
					while (rs.next()) {
						foundUser = new DKUserDefICM(_ds);
						foundUser.setName(rs.getString(1)
								.trim());
						foundUser.setDescription(rs.getString(
								2).trim());
						localDomainID = rs.getInt(3);
						foundUser.setDomainId(localDomainID);

						privSetCode = rs
								.getInt(4);
						foundUser.setPrivSetCode(privSetCode);

						grantPrivSetCode = rs
								.getInt(5);
						foundUser.setGrantPrivSetCode(grantPrivSetCode);

						aclCode = rs.getInt(6);
						foundUser.setDflItemACLCode(aclCode);

						objServerCode = rs
								.getShort(7);
						foundUser.setObjServerCode(objServerCode);

						collCode = rs.getShort(8);
						foundUser.setCollCode(collCode);

						sqlDate = rs.getDate(9);
						if (sqlDate != null)
							foundUser.setPwdExpire(pswdExpireDurationTime(sqlDate));

						String str = rs.getString(10);
						foundUser.setUserPWD(str);

						if (rs.getString(10) != null
								&& rs.getString(10) != "")
							foundUser.setSysPswd(false);
						else
							foundUser.setSysPswd(true);

						if (rs.getString(11) == null)
							foundUser.setUserDN(" ");
						else
							foundUser.setUserDN(rs
									.getString(11));
					} // while
					closeStatementAndResultSet(stmt, rs);
					txMgr.commitImplicitTx();

					// No rows leaves foundUser null, which becomes DKNotExistException 3819 naming
					// the requested user.
					if (foundUser == null) {
						String sERRParm = PUtilICM.makeErrorMsg(3819, userName);
						throw new DKNotExistException(sERRParm, 3819);
					}

					// localDomainID comes from the last row read, the same row foundUser was built
					// from.
					findUserInfoIds(localDomainID,
							foundUser.getPrivSetCode(),
							foundUser.getGrantPrivSetCode(),
							foundUser.getDflItemACLCode(),
							foundUser.getObjServerCode(),
							foundUser.getCollCode());
					foundUser.setPrivSetName(_privSetName);
					foundUser.setGrantPrivSetName(_grantPrivSetName);
					foundUser.setDflItemACLName(_aclName);
					foundUser.setObjServerName(_rmName);
					foundUser.setCollName(_smsCollName);
					foundUser.setDomainName(_domainName);
					return foundUser;
				case 3:
					usersColl = new DKSequentialCollection();
					while (rs.next()) {
						String localDescription = rs.getString(
								2).trim();
						DKUserDefICM currUser = new DKUserDefICM(_ds);

						currUser.setName(rs.getString(1)
								.trim());
						currUser.setDescription(localDescription);
						localDomainID = rs.getInt(3);
						currUser.setDomainId(localDomainID);
						privSetCode = rs
								.getInt(4);
						currUser.setPrivSetCode(privSetCode);
						grantPrivSetCode = rs
								.getInt(5);
						currUser.setGrantPrivSetCode(grantPrivSetCode);
						aclCode = rs.getInt(6);
						currUser.setDflItemACLCode(aclCode);
						objServerCode = rs
								.getShort(7);
						currUser.setObjServerCode(objServerCode);
						collCode = rs.getShort(8);
						currUser.setCollCode(collCode);
						sqlDate = rs.getDate(9);
						if (sqlDate != null)
							currUser.setPwdExpire(pswdExpireDurationTime(sqlDate));
						currUser.setUserPWD(rs
								.getString(10));

						if (rs.getString(10) != null
								&& rs.getString(10) != "")
							currUser.setSysPswd(false);
						else
							currUser.setSysPswd(true);

						currUser.setUserDN(rs
								.getString(11));

						usersColl.addElement(currUser);
					}

					closeStatementAndResultSet(stmt, rs);
					txMgr.commitImplicitTx();

					usersIter = usersColl.createIterator();

					while (usersIter.more()) {
						DKUserDefICM currUser = (DKUserDefICM) usersIter.next();
						findUserInfoIds((int) currUser.getDomainId(),
								currUser.getPrivSetCode(),
								currUser.getGrantPrivSetCode(),
								currUser.getDflItemACLCode(),
								currUser.getObjServerCode(),
								currUser.getCollCode());
						currUser.setDomainName(_domainName);
						currUser.setPrivSetName(_privSetName);
						currUser.setGrantPrivSetName(_grantPrivSetName);
						currUser.setDflItemACLName(_aclName);
						currUser.setObjServerName(_rmName);
						currUser.setCollName(_smsCollName);
					}

					return usersColl;
					// names only
				case 4:
					dkCollection dkColUsers;
					dkColUsers = new DKSequentialCollection();
					while (rs.next()) {
						dkColUsers
								.addElement(rs.getString(1)
										.trim());
					}

					closeStatementAndResultSet(stmt, rs);
					txMgr.commitImplicitTx();
					return dkColUsers;
					// listAdminUser
				case 5:
					dkCollection dkColAdminUser = new DKSequentialCollection();
					while (rs.next())
						dkColAdminUser.addElement(rs.getString(1).trim());

					closeStatementAndResultSet(stmt, rs);
					txMgr.commitImplicitTx();
					return dkColAdminUser;
					// names only
				case 6:
					dkCollection dkColNames = new DKSequentialCollection();
					while (rs.next()) {
						dkColNames.addElement(rs.getString(1).trim());
					}

					closeStatementAndResultSet(stmt, rs);
					txMgr.commitImplicitTx();
					return dkColNames;
					// name, description, domain name, column 4 and user DN of each user
				case 11:
					Vector currUserData = new Vector();

					while (rs.next()) {
						String[] currUser = new String[5];
						currUser[0] = rs.getString(1).trim();
						currUser[1] = rs.getString(2)
								.trim();
						// The domain id is stored as text in slot 2 and parsed back below; for
						// example, id 1000 becomes "1000" and is then replaced by its domain name.
						Integer myDomainID = new Integer(rs
								.getInt(3));
						currUser[2] = myDomainID.toString();
						currUser[3] = String.valueOf(rs
								.getInt(4));
						currUser[4] = rs.getString(11);
						currUserData.addElement(currUser);
					}

					closeStatementAndResultSet(stmt, rs);
					txMgr.commitImplicitTx();

					int currSize = currUserData.size();

					String[] currUser;
					Integer myDomainID;

					// replace each domain id by its domain name
					for (int i = 0; i < currSize; i++) {
						currUser = (String[]) currUserData.elementAt(i);
						myDomainID = Integer.valueOf(currUser[2]);
						String currDomainName;
						currDomainName = getDomainName(myDomainID, domainNLSVec);
						currUser[2] = currDomainName;
					}
					return currUserData;
				case 12:
					String localAdminPswd = null;

					// Only column 4 of the last row is returned; with no rows the result is null.
					while (rs.next()) {
						localAdminPswd = String.valueOf(rs.getInt(4));
					}

					closeStatementAndResultSet(stmt, rs);
					txMgr.commitImplicitTx();
					return localAdminPswd;
				case 13:
					Vector currVecData = new Vector();

					while (rs.next()) {
						String[] currArray = new String[2];
						currArray[0] = rs.getString(1).trim();
						currArray[1] = rs.getString(2).trim();
						currVecData.addElement(currArray);
					}

					closeStatementAndResultSet(stmt, rs);
					txMgr.commitImplicitTx();
					return currVecData;
				default:
					break;
				}// switch
			}

			closeStatementAndResultSet(stmt, rs);
			txMgr.commitImplicitTx();
		} catch (Exception e) {
			// Cleanup runs on every failure. DKException passes through unchanged; any other
			// exception is logged and wrapped in a DKException that keeps only its message.
			closeStatementAndResultSet(stmt, rs);
			txMgr.commitImplicitTx();
			if (e instanceof DKException)
				throw e;

			else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		}

		return null;
	}

	/**
	 * Sends one user definition to ICMDEFINEUSER, with action as parameter 10. Return codes 7010
	 * and 7067 map to 3821, 7023 to 3823, 7051 to 3813 and 7052 to 3814. Other codes fall back on
	 * the action: 1 maps to 3824, 2 to 3804, 3 to 3825 and 4 to 7175.
	 */
	private void defineUser(DKUserDefICM u, short action) throws DKException,
			Exception {
		logger.trace("+ PUserMgmtImpICM::defineUser");
		String localDescription = null;
		String localUserDN = null;
		String localName = "";
		String localStateStr = "";
		short localCollCode = 0;
		short localObjServerCode = 0;
		int localDomainID = 0;
		int localACLCode = 0;
		int localGrantPrivSetCode = 0;
		int localPrivSetCode = 0;
		int localPwdExpire = 0;

		StringBuffer sbERR = null;
		String pswd = null;

		CallableStatement stmt = null;

		// data fields
		localDescription = u.getDescription();
		localUserDN = u.getUserDN();
		localName = u.getName();
		localCollCode = u.getCollCode();
		localObjServerCode = u.getObjServerCode();
		u.getDomainName();
		localDomainID = (int) u.getDomainId();
		localACLCode = (int) u.getDflItemACLCode();
		localGrantPrivSetCode = (int) u.getGrantPrivSetCode();
		localPrivSetCode = (int) u.getPrivSetCode();
		localPwdExpire = u.getPwdExpire();

		boolean localSysPswdInd = u.isSysPswd();

		if (localDomainID == -1)
			localDomainID = 1000;

		// password
		pswd = u.getUserPWD();

		String expirStr = null;

		// With the system password flag set, parameter 20 is null; otherwise getPswdExpireTime
		// turns the day count into the value sent.
		if (localSysPswdInd == true)
			expirStr = null;
		else
			expirStr = getPswdExpireTime(localPwdExpire);

		int returnCode = 0;

		PTxManagerICM txMgr = _ds.txManager();
		try {
			txMgr.startImplicitTx(); // START IMPLICIT TRANSACTION

			con = (Connection) (_ds.handle("ICM"))
					.handle();

			// statement call
			stmt = ((PConnectionICM) con).prepareCallByName("ICMDEFINEUSER",
					PDBCallSpecICM.callSpec);

			PSpParmICM aSpParm = new PSpParmICM(stmt, _icmHandle, false);

			stmt.setShort(10, (short) action);
			stmt.setString(11, localName);
			stmt.setString(12, localDescription);
			stmt.setInt(13, localDomainID);
			stmt.setInt(14, localPrivSetCode);
			stmt.setInt(15, localGrantPrivSetCode);
			stmt.setInt(16, localACLCode);
			stmt.setShort(17, localObjServerCode);
			stmt.setShort(18, localCollCode);
			stmt.setString(20, expirStr);
			stmt.setString(21, localUserDN);

			// A null or blank password is sent as SQL null in parameter 19; otherwise the output
			// of getEncrypted is sent as ASCII bytes.
			if (pswd == null || pswd.trim().length() < 1) {
				stmt.setString(19, null);

			} else {
				try {
					// save password coded
					byte[] localEncryptedPassword = (getEncrypted(pswd))
							.getBytes("ASCII");
					stmt.setBytes(19, localEncryptedPassword);
					if (logger.isEnabled_debug())
						logger.debug("  PUserMgmtImpICM::defineUser -> after setBytes");

				} catch (UnsupportedEncodingException je) {
					if (action == 2) {
						saveToUserTable(saveUser.getName(), saveUser);
					}
					logger.error(PDKLogUtil.format_msg_exception(je));
					throw new DKException(je.getMessage());
				}
			}

			_ds.callSP(aSpParm);

			returnCode = aSpParm.returnCode();

			if (DEBUG2)
				System.out
						.println("In PUserMgmtImpICM -- Define User  -- action, rc =  "
								+ returnCode);

			if (returnCode != 0) {
				// The exception thrown below is caught by the outer handler, which rolls back and
				// calls saveToUserTable a second time for action 2, so the restore runs twice on
				// this path.
				if (action == 2) {
					saveToUserTable(saveUser.getName(), saveUser);
				}

				localStateStr = aSpParm.getState();
				sbERR = new StringBuffer(": ");
				sbERR.append(localName);
				String sERRParm = String.valueOf(sbERR);

				// map the stored procedure's return code, then the action, to an error
				if (((returnCode == 7010))
						|| ((returnCode == 7067))) {
					throw new DKAlreadyExistException(DKMessageICM.getMessage
							(3821, returnCode, sERRParm), 3821,
							localStateStr, returnCode);
				}

				else if (returnCode == 7023) {
					throw new DKAlreadyExistException(DKMessageICM.getMessage
							(3823, returnCode, sERRParm), 3823,
							localStateStr, returnCode);
				}

				else if (returnCode == 7051) {
					throw new com.ibm.mm.sdk.common.DKException
						(DKMessageICM.getMessage
								(3813, returnCode, sERRParm), 3813,
								localStateStr, returnCode);
				}

				else if ((returnCode == 7052)) {
					throw new com.ibm.mm.sdk.common.DKException
						(DKMessageICM.getMessage
								(3814, returnCode, sERRParm), 3814,
								localStateStr, returnCode);
				}

				else if (action == 1) {
					throw new com.ibm.mm.sdk.common.DKException
						(DKMessageICM.getMessage(3824, returnCode,
								sERRParm), 3824,
								localStateStr, returnCode);
				}

				else if (action == 2) {
					throw new com.ibm.mm.sdk.common.DKException
						(DKMessageICM.getMessage
								(3804, returnCode, sERRParm), 3804,
								localStateStr, returnCode);
				}

				else if (action == 3) {
					throw new com.ibm.mm.sdk.common.DKException
						(DKMessageICM.getMessage
								(3825, returnCode, sERRParm), 3825,
								localStateStr, returnCode);
				} else if (action == 4) {
					throw new com.ibm.mm.sdk.common.DKException
						(DKMessageICM.getMessage
								(7175, returnCode, sERRParm), 7175,
								localStateStr, returnCode);

				}
			}

			closeStatement(stmt);
			txMgr.commitImplicitTx(); // COMMIT IMPLICIT TRANSACTION
		} catch (Exception e) {
			// Unlike listRetrieveUsers, a failure here rolls the implicit transaction back.
			closeStatement(stmt);
			txMgr.rollbackImplicitTx(); // ROLLBACK IMPLICIT TRANSACTION

			if (action == 2) {
				saveToUserTable(saveUser.getName(), saveUser);
			}

			if (e instanceof DKException) {
				throw e;
			} else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		}

		logger.trace("- PUserMgmtImpICM::defineUser");

	}

	/**
	 * Checks password rules before a define. For action 2 it compares against saveUser and throws
	 * 7175 in two cases: a password is added where none was stored, or the system password flag is
	 * set where one was stored. Afterwards it throws 582 when a non-system user has no password,
	 * 583 for long passwords and 585 for long expiry.
	 */
	private String validatePswd(DKUserDefICM u, short action)
			throws DKException, Exception {

		String pswd;
		StringBuffer sbERR = null;

		pswd = u.getUserPWD();
		boolean localSysPswdInd = u.isSysPswd();

		if (action == 2) {
			String tmpPswd = saveUser.getUserPWD();

			if ((tmpPswd == null || tmpPswd == "") && (pswd != null && pswd != "")) {
				saveToUserTable(saveUser.getName(), saveUser);
				sbERR = new StringBuffer(DKMessageICM.getMessage(7175));
				sbERR.append(": ");
				sbERR.append(u.getName());
				String sERRParm = String.valueOf(sbERR);
				throw new DKException(sERRParm, 7175);
			}

			if (tmpPswd != null && (localSysPswdInd == true)) {
				saveToUserTable(saveUser.getName(), saveUser);
				sbERR = new StringBuffer(DKMessageICM.getMessage(7175));
				sbERR.append(": ");
				sbERR.append(u.getName());
				String sERRParm = String.valueOf(sbERR);
				throw new DKException(sERRParm, 7175);
			}

			// An unchanged password is blanked on u, so defineUser later sends parameter 19 as SQL
			// null; the pswd returned by this method still holds the original text.
			if ((localSysPswdInd != true && pswd != null && (pswd.equals(tmpPswd)))) {
				u.setUserPWD("");
			}

		}

		if ((localSysPswdInd != true && pswd == null)
				|| (localSysPswdInd != true && pswd == "")) {
			if (action == 2) {
				saveToUserTable(saveUser.getName(), saveUser);
			}

			sbERR = new StringBuffer(DKMessage.getMessage(582));
			sbERR.append(": ");
			sbERR.append(u.getName());
			String sERRParm = String.valueOf(sbERR);
			throw new DKException(sERRParm, 582);
		}

		// Passwords of 32 characters or more are rejected, so 31 is the longest accepted.
		if ((pswd != null) && (pswd.length() >= 32)) {
			if (action == 2) {
				saveToUserTable(saveUser.getName(), saveUser);
			}
			sbERR = new StringBuffer(DKMessage.getMessage(583));
			sbERR.append(": ");
			sbERR.append(u.getName());
			String sERRParm = String.valueOf(sbERR);
			throw new DKException(sERRParm, 583);
		}

		// password expiration days
		int localPwdExpire = u.getPwdExpire();

		// 65535 days is the largest accepted expiry, checked only when the user does not use the
		// system password.
		if ((localSysPswdInd != true) && (localPwdExpire > 65535)) {
			if (action == 2) {
				saveToUserTable(saveUser.getName(), saveUser);
			}
			sbERR = new StringBuffer(DKMessage.getMessage(585));
			sbERR.append(": ");
			sbERR.append(u.getName());
			String sERRParm = String.valueOf(sbERR);
			throw new DKException(sERRParm, 585);
		}

		return pswd;
	}
}

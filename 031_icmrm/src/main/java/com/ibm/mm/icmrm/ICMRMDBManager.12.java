package com.ibm.mm.icmrm;

import com.ibm.mm.icmrm.util.TimestampConvert;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class ICMRMDBManager implements ICMRMConstant, ARConstants, RMTxManager 
{

	/**
	 * Connection shared by all methods, opened on first use. Its auto-commit mode carries over
	 * between insertAssetMeta and the commit and rollback calls.
	 */
	private Connection con = null;



	/**
	 * Inserts one RMREPLICATION row per replica and stops at the first failure. Rows already
	 * inserted stay in place unless the caller's transaction is rolled back. An empty replica list
	 * gives true.
	 */
	private boolean addReplicas(RMAsset replicatedAsset) {
		Vector replicaList = replicatedAsset.getReplicaList();

		try {
			PreparedStatement ps = null;
			short liba_repl_id;

			if (!isConnected()) {
				connect();
			}

			StringBuffer sqltxt = new StringBuffer(" ");

			sqltxt.append(" INSERT INTO RMREPLICATION  VALUES (  ?,?,?,?,?,?,?,?,?) ");

			short ls = replicatedAsset.getLibraryServerId();
			String itemid = replicatedAsset.getItemId();
			short version = replicatedAsset.getVersion();
			short contid = 0;
			int rowcount = 0;
			String status = "E";

			long capacity= replicatedAsset.getSize();

			java.sql.Timestamp createTime;

			createTime = replicatedAsset.getUpdateDate();

				for (int i = 0; i < replicaList.size(); i++) {
				ps = con.prepareStatement(sqltxt.toString());
				RMReplicaData rd = (RMReplicaData) replicaList.elementAt(i);
				ps.setShort(1, ls);
				ps.setString(2, itemid);
				ps.setShort(3, version);
				ps.setInt(4, replicatedAsset.getCollectionId());
				ps.setString(5, rd.getCollection());
				liba_repl_id = getLibraryServerId(rd.getName());
				// A -1 from the lookup ends the loop with false and leaves the asset's order
				// message and return code unchanged.
				if (liba_repl_id == -1) return false;
				ps.setInt(6, liba_repl_id);
				ps.setString(7, status);
				// Every replica row gets the asset's size and update date, and status "E".
				ps.setLong(8, capacity);
				ps.setTimestamp(9, createTime);

					log.debug("adding to replication table: " + ls + " "
						+ itemid + " " + version + " " + contid + " "
						+ rd.getCollection() + " " + liba_repl_id + " " + capacity);
				rowcount = ps.executeUpdate();
					log.debug("addReplicas rowcount "
						+ rowcount);
				ps.close();
				if (rowcount != 1)
					return false;
			}
			//end for
			return true;

		} catch (SQLException e) {
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
			Object arg[] = new Object[1];
			arg[0] = e.getMessage();

			// check for primary key violation
			String msgName = (e.getErrorCode() == -803) ? "STOR_FAIL_DUPLICATE"
					: "STOR_FAIL_DB";

			int sqlerrnum = e.getErrorCode();
			String sqlmsg = replicatedAsset.getResources()
					.getMessage(msgName, arg);

			log.error(sqlmsg + " " + sqlerrnum);
			replicatedAsset.setOrderMessage(sqlmsg);
			replicatedAsset.setOrderRC(replicatedAsset.getResources().getNumber(msgName));

			return false;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			Object arg[] = new Object[1];
			arg[0] = e.getMessage();

			replicatedAsset.setOrderMessage(replicatedAsset.getResources().getMessage("STORE_FAILURE", arg));
			replicatedAsset.setOrderRC(replicatedAsset.getResources().getNumber("STORE_FAILURE"));
			return false;

		}

	} //end addReplicas



	/**
	 * InsertAssetMeta
	 * Inserts the object row into RMOBJECTS and, if the asset has replicas,
	 * the replication rows as well.
	 *
	 * @param server_id
	 * @param itemid
	 * @param ver
	 * @param coll_id
	 * @param mgtclassid
	 * @param stgclassid
	 * @param dtMajor
	 * @param contid
	 * @param indexclass
	 * @param check_size
	 * @param use_ca
	 * @param locountern
	 * @param check_value
	 * @param prevver
	 * @param createTime
	 * @param IsTx - the auto-commit setting for the connection
	 * @param asset - the asset that contains this info for setting orderRC in the asset
	 * @return true on success otherwise FALSE
	 */
	public boolean insertAssetMeta(short server_id, String itemid,
			short ver, int coll_id, short mgtclassid, short stgclassid,
			int dtMajor, int contid, int indexclass, long check_size,
			String use_ca, String locountern, String check_value,
			String prevver, java.sql.Timestamp createTime, boolean IsTx,
			RMAsset asset) 
	{
		java.sql.Timestamp checkTime = asset.getUpdateDate();
		java.sql.Timestamp lastUse = null;
		java.sql.Date retDate = null;
		if (createTime == null)
			createTime = TimestampConvert.currentTime();
		// A missing update date falls back to the creation time and is written back to the asset,
		// because addReplicas reads the asset's update date for its own rows.
		if (checkTime == null) {
			checkTime = createTime;
			asset.setUpdateDate(checkTime);
		}
		// lastUse starts as null just above, so the last-use column always gets the same value as
		// the check time.
		if (lastUse == null)
			lastUse = checkTime;

		java.sql.Date retentionDate = TimestampConvert.currentDate();
		java.sql.Date holdDate = TimestampConvert.currentDate();
		boolean replOK = true;

		int cls;
		try {
			if (!isConnected()) {
				connect();
			}
			log.debug("dbman insertAssetMeta set autocommit "
					+ IsTx);
			// With IsTx false, the object row and any replica rows form one transaction that stays
			// open until the caller calls commitAssetMeta or rollbackAssetMeta; both of those set
			// auto-commit back to true.
			con.setAutoCommit(IsTx);
			retDate = getActionDate(mgtclassid, stgclassid);
			// This check comes after auto-commit has already been changed, so returning here
			// leaves the connection in the mode set above.
			if (itemid == null) {
				return false;
			}

			StringBuffer sqltxt = new StringBuffer(" ");
			// Positional insert with no column list: the 25 parameters below must follow the
			// column order of RMOBJECTS exactly.
			sqltxt.append(" INSERT INTO RMOBJECTS  VALUES (  ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ");
			PreparedStatement ps = con.prepareStatement(sqltxt.toString());

			// A library server id of 0 is stored as 1.
			if (server_id == 0)
				server_id = 1;
			ps.setShort(1, server_id);
			ps.setString(2, itemid);
			ps.setShort(3, ver);
			ps.setInt(4, coll_id);
			ps.setShort(5, mgtclassid);
			ps.setShort(6, stgclassid);
			ps.setShort(7, (short) 0);
			ps.setInt(8, dtMajor);
			ps.setInt(9, contid);
			ps.setInt(10, -1);
			ps.setInt(11, indexclass);
			ps.setString(12, use_ca);
			ps.setLong(13, check_size);
			ps.setTimestamp(14, createTime);
			ps.setTimestamp(15, checkTime);
			ps.setTimestamp(16, lastUse);
			ps.setDate(17, retDate);
			ps.setDate(18, retentionDate);
			ps.setDate(19, holdDate);
			ps.setString(20, "P");
			ps.setString(21, "V");
			ps.setString(22, "");
			// A null locountern is stored as an empty string; check_value and prevver are passed
			// through unchanged.
			if (locountern == null) {
				locountern = "";
			}
			ps.setString(23, locountern);
			ps.setString(24, check_value);
			ps.setString(25, prevver);
			ps.execute();
			// Exactly one inserted row counts as success.
			cls = ps.getUpdateCount();
			ps.close();
		} 
		catch (SQLException e) 
		{
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
			log.debug(" ls = " + server_id);
			log.debug(" itemid = " + itemid);
			log.debug(" version = " + ver);
			log.debug(" collection = " + coll_id);
			
			return false;
		} 
		catch (Exception e) 
		{
			log.error(e.getMessage(), e);
			return false;
		}
		
		// if there are replicas to add then do that too
		if (asset.hasReplicas())
			replOK = addReplicas(asset);

		return (cls == 1) && replOK;
	} /* end insertAssetMeta */

	/**
	 * Ends the transaction opened by insertAssetMeta with IsTx false. Failures are only logged,
	 * and the caller gets no result. If commit throws, auto-commit is not reset.
	 */
	public void commitAssetMeta() {
		try {
			con.commit();
			log.debug("commitAssetMeta set autocommit true");
			con.setAutoCommit(true);
		} catch (SQLException e) {
			log.debug("commit failed");
			log.error(e.getMessage() + " " + e.getErrorCode(), e);

		} catch (Exception e) {
			log.debug("commit failed");
			log.error(e.getMessage(), e);
		}
	} //end commitAssetMeta

	/**
	 * Rollback counterpart of commitAssetMeta; it follows the same logging-only failure handling.
	 */
	public void rollbackAssetMeta() {
		try {
			con.rollback();
			log.debug("rollbackAssetMeta set autocommit true");
			con.setAutoCommit(true);
		} catch (SQLException e) {
			log.debug("rollback failed");
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		} catch (Exception e) {
			log.debug("rollback failed");
			log.error(e, e);
		}
	} //end rollbackAssetMeta


	/**
	 * getDeviceManagerName. Gets the name of the device manager for the given
	 * storage class by looking up the device manager id in RMSTORAGECLASS
	 * and its name in RMDEVMGR.
	 * 
	 * @param stgclass
	 *            storage id to find
	 * 
	 * @return a String with the device manager name, or null if not found
	 */
	public String getDeviceManagerName(short stgclass) {
		String dev_class = null;
		short dev_id = -1;
		Statement stmt;
		ResultSet rs;

		try {
			if (!isConnected()) {
				connect();
			}

			stmt = con.createStatement();

			rs = stmt
					.executeQuery("SELECT STC_DEVMGRID FROM RMSTORAGECLASS WHERE STC_STGCLASSID = "
							+ stgclass);

			if (rs.next()) {
				dev_id = rs.getShort("STC_DEVMGRID");
				rs.close();
				stmt.close();
				if (log.isDebugEnabled())
					log.debug("STC_DEVMGRID:" + stgclass);
			} else {
				rs.close();
				stmt.close();
				if (log.isDebugEnabled())
					log.debug(" DBManager could not find storage class id "
							+ stgclass);

				throw new RMDataNotFoundException();
			}

			stmt = con.createStatement();

			rs = stmt
					.executeQuery("SELECT DEV_DEVMGRNAME FROM RMDEVMGR WHERE DEV_DEVMGRID = " + dev_id);

			if (rs.next()) {
				dev_class = rs.getString("DEV_DEVMGRNAME");
				rs.close();
				stmt.close();
				if (log.isDebugEnabled())
					log.debug("DEV_DEVMGRID:" + stgclass);
			} else {
				rs.close();
				stmt.close();
				if (log.isDebugEnabled())
					log.debug(" DBManager could not find device manager id "
							+ stgclass);

				throw new RMDataNotFoundException();
			}

		} catch (SQLException e) {
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		log.debug("device manager name : " + dev_class);
		return (dev_class);
	}

	/**
	 * isDeviceManagerEnabled. Returns true or false
	 * 
	 * @param devmgrid
	 * 
	 * 
	 */
	public boolean isDeviceManagerEnabled(short devmgrid) {
		Statement stmt;
		ResultSet rs;
		String sql = "";
		String devmgrenable = null;

		try {
			if (!isConnected()) {
				connect();
			}

			stmt = con.createStatement();

			sql = "SELECT DEV_ENABLE FROM RMDEVMGR WHERE DEV_DEVMGRID = " + devmgrid;
			rs = stmt.executeQuery(sql);

			if (rs.next()) {
				devmgrenable = rs.getString("DEV_ENABLE");
				rs.close();
				stmt.close();
				log.debug("device manager enabled? " + devmgrenable);
			} else {
				rs.close();
				stmt.close();
				log
						.debug(" DBManager could not find device manager for device manager id:  "
								+ devmgrid);

				throw new RMDataNotFoundException();
			}

		} catch (SQLException e) {
			log.error(e.getMessage() + " " + e.getErrorCode(), e);

		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return ("Y".equals(devmgrenable));
	}

	/**
	 * Returns null when the device manager row is missing or the query fails.
	 */
	public String getDeviceManagerClassName(short devMgrId) {
		Statement stmt;
		ResultSet rs;
		String classname = null;

		try {
			String sql;
			if (!isConnected()) {
				connect();
			}

			stmt = con.createStatement();

			sql = "SELECT DEV_CLASS FROM RMDEVMGR WHERE DEV_DEVMGRID = " + devMgrId;
			rs = stmt.executeQuery(sql);

			if (rs.next()) {
				classname = rs.getString("DEV_CLASS");
				rs.close();
				stmt.close();
				if (log.isDebugEnabled())
					log.debug("DEV_CLASS:" + classname);
			} else {
				rs.close();
				stmt.close();
				if (log.isDebugEnabled())
					log
							.debug(" DBManager could not find device manager class name for device manager id:  "
									+ devMgrId);

				throw new RMDataNotFoundException();
			}

		} catch (SQLException e) {
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return (classname);
	}


	/**
	 * getDeviceManagerId. Gets the id of the device manager for the given
	 * storage class from RMSTORAGECLASS.
	 * 
	 * @param stgclass
	 *            storage id to find
	 * 
	 * @return the device manager id, or -1 if not found
	 */
	public short getDeviceManagerId(short stgclass) {
		short dev_id = -1;
		Statement stmt;
		ResultSet rs;
		try {
			if (!isConnected()) {
				connect();
			}

			stmt = con.createStatement();

			rs = stmt
					.executeQuery("SELECT STC_DEVMGRID FROM RMSTORAGECLASS WHERE STC_STGCLASSID = "
							+ stgclass);
			if (rs.next()) {

				dev_id = rs.getShort("STC_DEVMGRID");
				rs.close();
				stmt.close();
				if (log.isDebugEnabled())
					log.debug("STC_DEVMGRID:" + dev_id);
			} else {
				rs.close();
				stmt.close();
				if (log.isDebugEnabled())
					log.debug(" DBManager could not find storage class id "
							+ stgclass);

				throw new RMDataNotFoundException();
			}
		} catch (SQLException e) {
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		log.debug("device manager id : " + dev_id);
		return (dev_id);
	}

	/**
	 * Unlike the other lookups, this one reports both a missing row and a database error by
	 * throwing. The exception thrown inside the try is caught by the generic catch and rethrown
	 * with its message.
	 */
	public int getRetention(short mgtclass, short stgclass)
			throws RMDataNotFoundException {
		int sinceEnter = 0;
		Statement stmt;
		ResultSet rs;
		try {
			if (!isConnected()) {
				connect();
			}
			stmt = con.createStatement();

			rs = stmt.executeQuery("SELECT MGP_SINCEENTER FROM RMMGTTRANSITION WHERE MGP_MGTCLASSID  = " + mgtclass
					+ " AND MGP_STGCLASSID = " + stgclass);
			if (rs.next()) {

				sinceEnter = rs.getInt("MGP_SINCEENTER");
				rs.close();
				stmt.close();
				if (log.isDebugEnabled())
					log.debug("MGP_SINCEENTER:" + sinceEnter);

			} else {
				rs.close();
				stmt.close();
				if (log.isDebugEnabled())
					log
							.debug(" DBManager could not find management class id "
									+ mgtclass + " stgclass " + stgclass);
				throw new RMDataNotFoundException();
			}
		} catch (SQLException e) {
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
			throw new RMDataNotFoundException(e.getMessage());

		} catch (Exception e) {
			log.error(e.getMessage());
			throw new RMDataNotFoundException(e.getMessage());
		}
		log.debug("retention : " + sinceEnter);
		return (sinceEnter);
	}

	/**
	 * Returns an empty string, not null, when the management class is missing or the query fails.
	 */
	public String getManagementClassName(short mgtclass) {
		String mgt_name = "";
		Statement stmt;
		ResultSet rs;
		try {
			if (!isConnected()) {
				connect();
			}
			stmt = con.createStatement();

			rs = stmt.executeQuery("SELECT MGC_MGTCLASSNAME FROM RMMGTCLASS WHERE MGC_MGTCLASSID  = "
					+ mgtclass);

			if (rs.next()) {

				mgt_name = rs.getString("MGC_MGTCLASSNAME");
				rs.close();
				stmt.close();
				if (log.isDebugEnabled())
					log.debug("MGC_MGTCLASSNAME:" + mgt_name);
			} else {
				rs.close();
				stmt.close();
				if (log.isDebugEnabled())
					log
							.debug(" DBManager could not find management class id "
									+ mgtclass);

				throw new RMDataNotFoundException();
			}
		} catch (SQLException e) {
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		log.debug("mc name: " + mgt_name);
		return (mgt_name);
	}


	/**
	 * Returns an empty string, not null, when the storage class is missing or the query fails.
	 */
	public String getStorageClassName(short stgclass) {
		String stg_name = "";
		Statement stmt;
		ResultSet rs;
		try {
			if (!isConnected()) {
				connect();
			}

			stmt = con.createStatement();

			rs = stmt.executeQuery("SELECT STC_STGCLASSNAME FROM RMSTORAGECLASS WHERE STC_STGCLASSID  = " + stgclass);

			if (rs.next()) {

				stg_name = rs.getString("STC_STGCLASSNAME");
				rs.close();
				stmt.close();
				if (log.isDebugEnabled())
					log.debug("STC_STGCLASSNAME:" + stg_name);
			} else {
				rs.close();
				stmt.close();
				if (log.isDebugEnabled())
					log
							.debug(" DBManager could not find storage class id "
									+ stgclass);
				throw new RMDataNotFoundException();
			}
		} catch (SQLException e) {
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		log.debug("sc name: " + stg_name);
		return (stg_name);
	}

}

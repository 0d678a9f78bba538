package com.ibm.mm.icmrm;
import com.ibm.mm.icmrm.process.RMMigrateableAsset;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.RMMsgUtil;
import com.ibm.mm.icmrm.util.TimestampConvert;
import com.ibm.mm.icmrm.util.XMLencoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * ICMRMDBManager is a class used as a gateway to the RM database. It does the
 * real queries on the DB.
 */
public class ICMRMDBManager implements ICMRMConstant, ARConstants, RMTxManager {

	private Connection con = null;

	/**
	 * These server fields are shared state. They are read after each successful queryServer call
	 * and copied into assets, so each call replaces the values from the previous one.
	 */
	public String path = null;

	public String serverHostName = null;

	public String serverDBName = null;

	public String serverType = null;

	public String protocol = null;

	int port = 0;

	public String schema = null;

	public String vcuID = null;

	public String vcPW = null;

	int vID;
	
	public RMResources logResources = null; 
	
	public String selectVolumeForStore(int collectionID, long requiredSpace)
			throws Exception {

		int volumeId = -1;

		String VOLLogicalname = "", VOLPrimaryStatus = "";

		String VOLMountpoint = "", VOLPrimaryPath = "";

		long freeSpace, VOLFreespace = 0L, VOLsize = 0L;

		short stgClassId = 0;

		short stgGroupId = 0;

		try {
			// These lookups connect when needed, which has to happen before con is used below. A
			// -1 from them matches no rows rather than failing.
			stgClassId = findStgClassIDByMgtClassID(findMgtClassIDByCollID(collectionID));

			stgGroupId = findStgGroupIDByCollID(collectionID);

			// An O-status volume matches on its storage class alone, without the storage group
			// join; A-status volumes must already be linked to the group.
			String query = "SELECT  VOL_LOGICALNAME, VOL_MOUNTPOINT,"
					+ "VOL_PATH,VOL_FREESPACE, VOL_SIZE, VOL_STATUS, VOL_VOLUMEID "
					+ " FROM RMSTGGRPVOLUME, RMVOLUMES "
					+ " WHERE (SGV_STGGROUPID ="
					+ stgGroupId
					+ " AND    SGV_VOLUMEID = VOL_VOLUMEID "
					+ " AND    VOL_STGCLASSID ="
					+ stgClassId
					+ " AND    VOL_STATUS = '"
					+ "A"
					+ "' "
					+ " OR    (VOL_STGCLASSID = "
					+ stgClassId
					+ " AND    VOL_STATUS = '"
					+ "O"
					+ "' ))";

			log.debug("query string " + query);
			log.debug("create query");
			Statement stmt = con.createStatement();
			ResultSet results = stmt.executeQuery(query);
			log.debug("query executed");

			log.debug("process query results");

			ResultSetMetaData resultsMD = results.getMetaData();

			resultsMD.getColumnCount();

			// take the first volume that has a size and more free space than required
			while (true) {
				// No fitting volume gives null, the same result as any exception caught below.
				if (!results.next()) {
					results.close();
					stmt.close();
					return null;
				}
				if (resultsMD != null) 
				{
					VOLLogicalname = results.getString("VOL_LOGICALNAME");
					VOLMountpoint = results.getString("VOL_MOUNTPOINT");
					VOLPrimaryPath = results.getString("VOL_PATH");
					log.debug("volPath " + VOLPrimaryPath);
					VOLFreespace = results.getLong("VOL_FREESPACE");
					log.debug("freespace " + VOLFreespace);
					VOLsize = results.getLong("VOL_SIZE");
					VOLPrimaryStatus = results.getString("VOL_STATUS");
					volumeId = results.getInt("VOL_VOLUMEID");
				}
				
				// Zero-size volumes are skipped, and free space must be strictly greater: 100
				// required against 100 free is rejected.
				if ((VOLsize > 0) && (requiredSpace < VOLFreespace))
					break;
			}

			// For example, 500 free and 200 required records 300 as the new free space.
			freeSpace = VOLFreespace - requiredSpace;

			// a volume with status O is switched to A and associated with the storage group and class
			if (VOLPrimaryStatus.compareToIgnoreCase("O") == 0) 
			{
				updateDBVolumeTable(VOLLogicalname, VOLMountpoint, "A",
						freeSpace);
				assocVolumeWithStgGrpAndStgClass(volumeId, stgGroupId,
						stgClassId);

			} 
			else 
			{
				updateDBVolumeTable(VOLLogicalname, VOLMountpoint, VOLPrimaryStatus,
						freeSpace);
			}

			log.debug("selectVolumeForStore returning " + VOLMountpoint + VOLPrimaryPath);
			// The two parts are joined with no separator added, so "/mnt1" and "/data/" give
			// "/mnt1/data/".
			return VOLMountpoint + VOLPrimaryPath;

		} 
		catch (Exception e) 
		{
			log.error(e.getMessage(), e);
		}
		return null;
	}

	public short findMgtClassIDByCollID(int collectionID) {
		ResultSet rs = null;
		int id = 0;
		try {
			if (!isConnected()) {
				connect();
			}
			Statement stmt = con.createStatement();
			rs = stmt.executeQuery(" SELECT COL_MGTCLASSID "
					+ " FROM RMCOLLECTIONS " + " WHERE (COL_COLLID=" + collectionID
					+ ")");
			if (rs.next()) {
				id = rs.getInt("COL_MGTCLASSID");
				rs.close();
				stmt.close();
				// The cast keeps only the low 16 bits of the id; -1 means both "not found" and
				// "error".
				return (short) id;
			}
			if (rs != null) {
				rs.close();
			}

			stmt.close();
			log
					.debug("findMgtClassIDByCollID datastore executed read but data not found."); //$NON-NLS-1$
			return -1;

		} catch (SQLException sqle) {
			log.error(sqle.getMessage() + " " + sqle.getErrorCode(), sqle); //$NON-NLS-1$
		} catch (Exception re) {
			log.error(re, re);
		}
		return -1;
	}

	
	public short findStgGroupIDByCollID(int collectionID) {
		ResultSet rs = null;
		int id = 0;
		try {
			if (!isConnected()) {
				connect();
			}
			Statement stmt = con.createStatement();
			rs = stmt.executeQuery(" SELECT COL_STGGROUPID "
					+ " FROM RMCOLLECTIONS " + " WHERE (COL_COLLID=" + collectionID + ")");
			if (rs.next()) {
				id = rs.getInt("COL_STGGROUPID");
				rs.close();
				stmt.close();
				return (short) id;
			}
			if (rs != null) {
				rs.close();
			}

			stmt.close();
			log
					.debug("findStgGroupIDByCollID datastore executed read but data not found."); //$NON-NLS-1$
			return -1;

		} catch (SQLException sqle) {
			log.error(sqle.getMessage() + " " + sqle.getErrorCode(), sqle); //$NON-NLS-1$
		} catch (Exception re) {
			log.error(re, re);
		}
		return -1;
	}

	
	public short findStgClassIDByMgtClassID(short mgtClassID) {
		ResultSet rs = null;
		int id = 0;

		try {
			if (!isConnected()) {
				connect();
			}
			Statement stmt = con.createStatement();
			rs = stmt.executeQuery(" SELECT MGP_STGCLASSID "
					+ " FROM RMMGTTRANSITION " + " WHERE (MGP_MGTCLASSID="
					+ mgtClassID + " AND    MGP_SEQUENCENUM = 1)");
			if (rs.next()) {
				id = rs.getInt("MGP_STGCLASSID");
				rs.close();
				stmt.close();
				return (short) id;
			}
			if (rs != null) {
				rs.close();
			}

			stmt.close();
			log
					.debug("findStgClassIDByMgtClassID datastore executed read but data not found."); //$NON-NLS-1$
			return -1;

		} catch (SQLException sqle) {
			log.error(sqle.getMessage() + " " + sqle.getErrorCode(), sqle); //$NON-NLS-1$
		} catch (Exception re) {
			log.error(re, re);
		}
		return -1;

	}

	public boolean updateDBVolumeTable(String logicalName, String mountPoint,
			String status, long freeSpace)   {

		try {
			if (!isConnected()) {
				connect();
			}
			int i;
			PreparedStatement pstmt = con
					.prepareStatement("UPDATE RMVOLUMES"
							+ " SET VOL_FREESPACE=?,"
							+ "       VOL_STATUS   =?   " + "WHERE" + "(VOL_LOGICALNAME = ?"
							+ " AND " + "VOL_MOUNTPOINT = ?)");
			pstmt.setLong(1, freeSpace);
			pstmt.setString(2, status);
			// The name and mount point are XML-escaped before matching, so the stored values must
			// be in escaped form to match.
			pstmt.setString(3, XMLencoder.escape(logicalName));
			pstmt.setString(4, XMLencoder.escape(mountPoint));

			i = pstmt.executeUpdate();
			pstmt.close();
			// Zero updated rows gives false without an exception.
			if (i == 0) {
				return false;
			} else {
				log.debug("updateDBVolumeTable succeed");
				return true;
			}

		} catch (SQLException sqle) {
			log.error(sqle.getMessage() + " " + sqle.getErrorCode(), sqle); //$NON-NLS-1$
		} catch (Exception re) {
			log.error(re, re);
		}
		return false;
	}

	/**
	 * Returns true if objects of collections in the given storage group are
	 * stored in the given storage class, otherwise false.
	 */
	
	public boolean isStgGrpAndStgClassObjectReferenced(short stgGroupId,
			short stgClassId)  {
		boolean valid = false;
		try {
			// This relies on con already being open, because unlike the find methods it does not
			// call connect().
			Statement stmt = con.createStatement();
			String iQuery1 = "SELECT COUNT(*) FROM RMCOLLECTIONS WHERE EXISTS "
					+ "(SELECT * FROM RMOBJECTS, RMCOLLECTIONS WHERE "
					+ "(OBJ_COLLECTIONID = COL_COLLID) AND " + "(OBJ_STGCLASSID ="
					+ stgClassId + ")" + " AND " + "(COL_STGGROUPID =" + stgGroupId
					+ "))";

			log.debug(iQuery1);
			ResultSet rs1 = stmt.executeQuery(iQuery1);
			// COUNT(*) always returns one row. The EXISTS subquery does not refer to the outer
			// table, so the count is either 0 or the number of all collections.
			rs1.next();

			if (rs1.getInt(1) > 0) {
				valid = true;
			} else {
				valid = false;
			}
			rs1.close();
			stmt.close();

		} catch (SQLException sqle) {
			log.error(sqle.getMessage() + " " + sqle.getErrorCode(), sqle); //$NON-NLS-1$
		} catch (Exception re) {
			log.error(re.getMessage(), re);
		}
		return valid;
	}

	/**
	 * Checks whether a storage group and storage class combination is in use:
	 * true if the storage class is in a transition of a management class used
	 * by the storage group's collections, or if objects of the storage group
	 * are stored in the storage class.
	 */
	
	public boolean isStgGrpAndStgClassValid(short stgGroupId, short stgClassId) {

		boolean valid = false;
		try {
			Statement stmt = con.createStatement();

			String iQuery = "SELECT COUNT(*) FROM RMMGTTRANSITION WHERE MGP_STGCLASSID ="
					+ stgClassId
					
					+ " AND    MGP_MGTCLASSID IN"
					+ " (SELECT MGP_MGTCLASSID"
					+ " FROM RMMGTTRANSITION, RMCOLLECTIONS"
					+ " WHERE COL_STGGROUPID =" + stgGroupId
					+ " AND COL_MGTCLASSID = MGP_MGTCLASSID )";
			log.debug(iQuery);
			ResultSet rs = stmt.executeQuery(iQuery);
			rs.next();

			if (rs.getInt(1) > 0) {
				valid = true;
			}
			rs.close();
			stmt.close();

			// The second check runs even when the first was true. valid is only ever set to true,
			// and an exception in the first query skips this one and leaves valid false.
			Statement stmt1 = con.createStatement();

			String iQuery1 = "SELECT COUNT(*) FROM RMCOLLECTIONS WHERE EXISTS "
					+ "(SELECT * FROM RMOBJECTS, RMCOLLECTIONS WHERE "
					+ "(OBJ_COLLECTIONID = COL_COLLID) AND " + "(OBJ_STGCLASSID ="
					+ stgClassId + ")" + " AND " + "(COL_STGGROUPID =" + stgGroupId
					+ "))";

			log.debug(iQuery1);
			ResultSet rs1 = stmt1.executeQuery(iQuery1);
			rs1.next();

			if (rs1.getInt(1) > 0) {
				valid = true;
			}
			rs1.close();
			stmt1.close();

		} catch (SQLException sqle) {
			log.error(sqle.getMessage() + " " + sqle.getErrorCode(), sqle); //$NON-NLS-1$
		} catch (Exception re) {
			log.error(re.getMessage(), re);
		}
		return valid;
	}

	public boolean assocVolumeWithStgGrpAndStgClass(int volumeId,
			short stgGroupId, short stgClassId)   {

		int i = 0;
		boolean exist = false;
		try {
			Statement stmt = con.createStatement();

			// If this count fails, exist stays false and the group/class insert below is still
			// tried.
			ResultSet rs = stmt
					.executeQuery("SELECT COUNT(*) FROM RMSTGGRPCLASS WHERE SGC_STGGROUPID ="
							+ stgGroupId + " AND    SGC_STGCLASSID = " + stgClassId);
			rs.next();
			if (rs.getInt(1) > 0) {
				exist = true;
			}
			rs.close();
			stmt.close();

		} catch (SQLException sqle) {
			log.error(sqle.getMessage() + " " + sqle.getErrorCode(), sqle); //$NON-NLS-1$
		} catch (Exception re) {
			log.error(re.getMessage(), re);
		}

		// the group/class row is only inserted when missing; the volume is then linked to the group
		try {
			if (!exist) {
				PreparedStatement pstmt = con
						.prepareStatement(" INSERT INTO RMSTGGRPCLASS VALUES (?,?)");
				pstmt.setShort(1, stgGroupId);
				pstmt.setShort(2, stgClassId);
				pstmt.execute();
				i = pstmt.getUpdateCount();
				pstmt.close();
			}
			// When the group/class row already existed, i is still 0 here, so the volume link is
			// inserted on the exist flag alone.
			if (i == 1 || (exist == true)) {
				PreparedStatement pstmt1 = con
						.prepareStatement(" INSERT INTO RMSTGGRPVOLUME   VALUES (?,?)");
				pstmt1.setShort(1, stgGroupId);
				pstmt1.setInt(2, volumeId);
				pstmt1.execute();
                i = pstmt1.getUpdateCount();
                pstmt1.close();
			}
		} catch (Exception exc) {
			log.error(exc.getMessage(), exc);
			return false;
		}

		// True only when the volume row inserted exactly one row; a failed or missing group/class
		// insert also gives false.
		return i == 1;

	}

	public short findVolumeIDByCollID(int collectionId, short stgGroupId,
			short stgClassId) {
		ResultSet rs = null;

		short id = 0;
		try {

			Statement stmt = con.createStatement();
			rs = stmt
					.executeQuery("SELECT  VOL_VOLUMEID  FROM RMSTGGRPVOLUME, RMVOLUMES  WHERE "
							+ "(SGV_STGGROUPID ="
							+ stgGroupId
							+ " AND    SGV_VOLUMEID = VOL_VOLUMEID "
							+ " AND    VOL_STGCLASSID ="
							+ stgClassId
							+ " AND    VOL_STATUS = '"
							+ "A"
							+ "' "
							+ " OR    (VOL_STGCLASSID = "
							+ stgClassId
							+ " AND    VOL_STATUS = '"
							+ "O"
							+ "' ))");
			
			// With no ORDER BY, the first matching row is returned, in an order the database
			// chooses.
			if(rs.next()){
				// The id is read as a short here, while selectVolumeForStore reads it as an int.
				id = rs.getShort("VOL_VOLUMEID");
				rs.close();
				stmt.close();
				return id;
			}
			if (rs != null) {
				rs.close();
			}

			stmt.close();
			log
					.debug(" data not found."); //$NON-NLS-1$
			return -1;

		} catch (SQLException sqle) {
			log.error(sqle.getMessage() + " " + sqle.getErrorCode(), sqle); //$NON-NLS-1$
		} catch (Exception re) {
			log.error(re, re);
		}
		return -1;
	}

	public boolean queryServerInfo(int collectionID) {
		boolean found = false;
		try {
			short stgClassId = findStgClassIDByMgtClassID(findMgtClassIDByCollID(collectionID));
			short stgGroupId = findStgGroupIDByCollID(collectionID);
			Statement stmt = con.createStatement();
			String query = "SELECT  VOL_LOGICALNAME, VOL_SERVERID, VOL_VOLUMEID "
					+ " FROM RMSTGGRPVOLUME, RMVOLUMES "
					+ " WHERE (SGV_STGGROUPID ="
					+ stgGroupId
					+ " AND    SGV_VOLUMEID = VOL_VOLUMEID "
					+ " AND    VOL_STGCLASSID ="
					+ stgClassId
					+ ")";
			ResultSet rs = stmt.executeQuery(query);
			// Only the first matching volume is used, and vID is set as a side effect.
			if (!rs.next()) {
				if (rs != null) {
					rs.close();
				}
				stmt.close();
				log.trace("queryServerInfo: data not found for query " + query);
				return found;
			}
			short serverId = rs.getShort("VOL_SERVERID");
			// vID keeps the volume of the last successful lookup until the next one.
			vID = rs.getInt("VOL_VOLUMEID");
			rs.close();
			stmt.close();
			found = queryServer(serverId);
		} catch (SQLException sqle) {
			log.error(sqle.getMessage() + " " + sqle.getErrorCode(), sqle); //$NON-NLS-1$
		} catch (Exception re) {
			log.error(re.getMessage(), re);
		}
		return found;
	}

	public boolean queryTargetServerInfoForVolume(int volumeId, RMAsset asset) {
		boolean found = false;
		try {
			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery("SELECT   VOL_SERVERID  FROM RMVOLUMES  WHERE VOL_VOLUMEID = "
					+ volumeId);
			if (!rs.next()) {
				if (rs != null) {
					rs.close();
				}
				stmt.close();
				// A missing volume is logged as an error and gives false; it does not throw.
				log.error(RMMsgUtil.getMsg(asset.getLogResources(), "SRVID_NOTFOUND_IN_DB",
						Integer.toString(volumeId)));
				return found;
			}
			short serverId = rs.getShort("VOL_SERVERID");
			rs.close();
			stmt.close();
			found = queryServer(serverId);
			if (found) {
				// The target fields are set only when the server is found; otherwise the asset is
				// left as it was.
				asset.setTargetPort(port);
				log.debug("queryServerInfoForVolume setting target server host name to "
						+ serverHostName);
				asset.setTargetServerName(serverHostName);
				asset.setTargetPlatform(schema);
				asset.setTargetServerPath(path);
				asset.setTargetServerUserId(vcuID);
				asset.setTargetServerPassword(vcPW);
				asset.setTargetServerProtocol(protocol);
				asset.setTargetServerType(serverType);
			}
		} catch (SQLException sqle) {
			log.error(sqle.getMessage() + " " + sqle.getErrorCode(), sqle); //$NON-NLS-1$
		} catch (Exception re) {
			log.error("queryTargetServerInfoForVolume: " + re.getMessage(), re);
		}
		return found;
	}

	public boolean queryServerInfo(int collectionID, RMAsset asset) {
		boolean found = queryServerInfo(collectionID);
		// The server fields are copied only when the lookup succeeded, so the asset keeps its
		// earlier values otherwise.
		if (found) {
			asset.setMMPort(port);
			asset.setServerName(serverHostName);
			asset.setPlatform(schema);
			asset.setServerPath(path);
			asset.setServerUserId(vcuID);
			asset.setServerPassword(vcPW);
			asset.setServerProtocol(protocol);
			asset.setServerType(serverType);
		}
		return found;
	}

	public boolean queryTargetServerInfo(short serverId, RMMigrateableAsset asset) {
		boolean found = false;
		try {
			found = queryServer(serverId);
			if (!found) {
				log.debug("queryTargetServerInfo: returning " + found);
				return found;
			}
			asset.setTargetPort(port);
			asset.setTargetServerName(serverHostName);
			asset.setTargetServerDBName(serverDBName);
			asset.setTargetPlatform(schema);
			asset.setTargetServerPath(path);
			asset.setTargetServerUserId(vcuID);
			asset.setTargetServerPassword(vcPW);
			asset.setTargetServerProtocol(protocol);
			asset.setTargetServerType(serverType);
			// the library server details are loaded into the same fields
			if (!queryServer(asset.getLibraryServerId())) {
				log.error(RMMsgUtil.getMsg(logResources, "LS_NOTFOUND_IN_DB",
						Integer.toString(asset.getLibraryServerId())));
				// This undoes uncommitted work on con before throwing; the exception is then
				// caught and logged by this method's own handler.
				con.rollback();
				throw new RMDataNotFoundException();
			}
			asset.setLibraryServerName(serverDBName);
			asset.setLibraryServerSchema(schema);
			asset.setLibraryServerHostName(serverHostName);
			asset.setLibraryServerPort(port);
		} catch (SQLException sqle) {
			log.error("queryTargetServerInfo: " + sqle.getMessage() + " " + sqle.getErrorCode(), sqle);
		} catch (Exception re) {
			log.error("queryTargetServerInfo: " + re.getMessage(), re);
		}
		return found;
	}

	private java.sql.Date getActionDate(short stgGroupId, short stgClassId)
			throws SQLException, RMDataNotFoundException {
		// Failures in getRetention are passed on to the caller, not logged here.
		int retention = getRetention(stgGroupId, stgClassId);
		java.sql.Date date;
		// a negative retention gets the far-future date
		if (retention >= 0) {
			date = TimestampConvert.currentDate(retention);
		} else {
			// This fixed date stands in for no action date at all.
			date = java.sql.Date.valueOf("9999-12-31");
		}
		log.debug("getActionDate: returning " + date);
		return date;
	}

}

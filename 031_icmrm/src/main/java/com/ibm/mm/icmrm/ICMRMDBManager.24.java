package com.ibm.mm.icmrm;
import com.ibm.mm.icmrm.util.ConvUtils;
import com.ibm.mm.icmrm.util.XMLencoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Every lookup opens con on demand when it is not connected. Failures are logged rather than
 * thrown, and the method then returns its sentinel (-1, or the boolean that -1 maps to).
 */
public class ICMRMDBManager
	implements ICMRMConstant, ARConstants, RMTxManager
{
	private Connection con = null;

	private Connection conLS = null;

	/**
	 * Matches the name case-insensitively through LCASE on both sides. The other name lookups in
	 * this class compare exactly.
	 */
	public short getServerID( String serverName ) 
	{
		short result = -1;
		try {
			if (isConnected() == false) {
				connect();
			}

			PreparedStatement st = con.prepareStatement("SELECT SVR_SERVERID FROM RMSERVER WHERE LCASE(SVR_SERVERNAME)  = LCASE(?)");
			// The bound value is the XMLencoder.escape output, not the raw name.
			st.setString(1, XMLencoder.escape(serverName));
			ResultSet rs = st.executeQuery();

			if (rs.next() == false) {
				rs.close();
				st.close();
				// throw error
				log.debug("DBManager could not find server id " + result);
				// This exception is caught by the catch below, so callers get -1 for both a
				// missing row and a database error.
				throw new RMDataNotFoundException();
			}
			else {
				result = rs.getShort("SVR_SERVERID");
				rs.close();
				st.close();
				log.debug("SVR_SERVERID: " + result);
			}

		}
		catch (SQLException e) {
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		}
		catch (Exception e) {
			log.error(e, e);
		}

		return result;
	}


	public short getAccessID( String serverName ) 
	{
		short result = -1;
		try {
			if (isConnected() == false) 
			{
				connect();
			}

			PreparedStatement st = con.prepareStatement("SELECT SVR_USERID FROM RMSERVER WHERE SVR_SERVERNAME  = ?");
			st.setString(1, XMLencoder.escape(serverName));
			ResultSet rs = st.executeQuery();

			if (rs.next() == false) 
			{
				rs.close();
				st.close();
				// throw error
				log.debug("DBManager could not find accid id " + result);
				throw new RMDataNotFoundException();
			}
			else 
			{
				result = rs.getShort("SVR_USERID");
				rs.close();
				st.close();
				log.debug("SVR_USERID: " + result);
			}
		}
		catch (SQLException e) {
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		}
		catch (Exception e) {
			log.error(e, e);
		}

		return result;
	}


	public short getVolumeID( String volName ) 
	{
		short result = -1;
		try {
			if (isConnected() == false) 
			{
				connect();
			}

			PreparedStatement st = con.prepareStatement("SELECT VOL_VOLUMEID FROM RMVOLUMES WHERE VOL_LOGICALNAME = ?");
			st.setString(1, XMLencoder.escape(volName));
			ResultSet rs = st.executeQuery();

			if (rs.next() == false) 
			{
				rs.close();
				st.close();
				// throw error
				log.debug("DBManager could not find volume id " + result);
				throw new RMDataNotFoundException();
			}
			else 
			{
				result = rs.getShort("VOL_VOLUMEID");
				rs.close();
				st.close();
				log.debug("VOL_VOLUMEID: " + result);
			}
		}
		catch (SQLException e) 
		{
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		}
		catch (Exception e) 
		{
			log.error(e, e);
		}

		return result;
	}


	public int getCollectionID( String collectionName ) 
	{
		int result = -1;
		try 
		{
			if (isConnected() == false) 
			{
				connect();
			}

			PreparedStatement st = con.prepareStatement("SELECT COL_COLLID FROM RMCOLLECTIONS WHERE COL_COLLNAME = ?");
			st.setString(1, XMLencoder.escape(collectionName));
			ResultSet rs = st.executeQuery();

			if (rs.next() == false) 
			{
				rs.close();
				st.close();
				// throw error
				log.debug("DBManager could not find collection id " + result);
				throw new RMDataNotFoundException();
			}
			else {
				result = rs.getInt("COL_COLLID");
				rs.close();
				st.close();
				log.debug("COL_COLLID: " + result);
			}

		}
		catch (SQLException e) {
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		}
		catch (Exception e) {
			log.error(e, e);
		}

		return result;
	}


	/**
	 * Returns collID itself when at least one object references the collection, otherwise -1. -1
	 * therefore covers both no reference and a failed query.
	 */
	public int checkObjectReference( int collID )
	{
		int result = -1;
		try 
		{
			if (isConnected() == false) 
			{
				connect();
			}

			Statement st = con.createStatement();
			ResultSet rs = st.executeQuery("SELECT OBJ_COLLECTIONID FROM RMOBJECTS WHERE " + " OBJ_COLLECTIONID = " + collID);
			if (rs.next() == true) 
			{
				result = rs.getInt(1);
				rs.close();
				st.close();
				log.debug("OBJ_COLLECTIONID: " + result);
			}
			else 
			{
				rs.close();
				st.close();
				log.debug("Correct, no objects reference this collection id " + collID);
			}
		}
		catch (SQLException e) 
		{
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		}
		catch (Exception e) 
		{
			log.error(e, e);
		}

		return result;
	}


	/**
	 * Same rule as checkObjectReference: returns volumeID if referenced, else -1.
	 */
	public int checkVolumeReference( int volumeID ) 
	{
		int result = -1;
		try 
		{
			if (isConnected() == false) 
			{
				connect();
			}

			Statement st = con.createStatement();
			ResultSet rs = st.executeQuery("SELECT OBJ_VOLUMEID FROM RMOBJECTS WHERE " + " OBJ_VOLUMEID = " + volumeID);
			if (rs.next() == true) 
			{
				result = rs.getInt(1);
				rs.close();
				st.close();
				log.debug("OBJ_VOLUMEID: " + result);
			}
			else 
			{
				rs.close();
				st.close();
				log.debug("Correct, no objects reference this volume id " + volumeID);
			}
		}
		catch (SQLException e) 
		{
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		}
		catch (Exception e) 
		{
			log.error(e, e);
		}

		return result;
	}


	/**
	 * COUNT(*) always yields a row, so 0 means no assignments and -1 means the query failed.
	 */
	public int countVolumeAssignments( int volumeID ) 
	{
		int result = -1;
		try 
		{
			if (isConnected() == false) 
			{
				connect();
			}

			Statement st = con.createStatement();
			ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM RMSTGGRPVOLUME WHERE SGV_VOLUMEID = " + volumeID);
			if (rs.next() == true) 
			{
				result = rs.getInt(1);
				rs.close();
				st.close();
				log.debug(result + " groups reference this volume id, " + volumeID);
			}
			else 
			{
				rs.close();
				st.close();
				log.debug("No groups reference this volume id, " + volumeID);
			}
		}
		catch (SQLException e) 
		{
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		}
		catch (Exception e) 
		{
			log.error(e, e);
		}

		return result;
	}


	/**
	 * Returns 1 when mount point, path, storage class and status all match the stored row. Returns
	 * 2 when only the status differs and either the old or the new status is "X". Returns -1
	 * otherwise, on a missing volume, on error, or when a compared string is null. For example,
	 * stored "A" and new "X" gives 2, stored "X" and new "A" gives 2, and stored "A" and new "B"
	 * gives -1.
	 */
	public int checkVolumeUpdates( int volumeID, String mp, String path, int stgclassid, String status ) 
	{
		int result = -1;
		try 
		{
			if (isConnected() == false) 
			{
				connect();
			}

			Statement st = con.createStatement();
			ResultSet rs = st.executeQuery("SELECT VOL_MOUNTPOINT, VOL_PATH, VOL_STGCLASSID, VOL_STATUS FROM RMVOLUMES WHERE VOL_VOLUMEID = " + volumeID);

			if (rs.next() == false) 
			{
				rs.close();
				st.close();
				// throw error
				log.debug("DBManager could not find volume id " + volumeID);
				throw new RMDataNotFoundException();
			}
			else 
			{
				String result_mp = rs.getString(1);
				String result_path = rs.getString(2);
				int result_storid = rs.getInt(3);
				String result_status = rs.getString(4);

				// user could have left everything un-touched
				if (mp.equals(result_mp) && path.equals(result_path) && result_storid == stgclassid && status.equals(result_status)) 
				{
					result = 1;
					rs.close();
					st.close();
					log.debug("mp, path, stgclass, status were not changed by user");
				}
				else if (mp.equals(result_mp) && path.equals(result_path) && result_storid == stgclassid && (status.equals("X") || result_status.equals("X"))) 
				{
					// change status from/to X only
					result = 2;
					rs.close();
					st.close();
					log.debug("mp, path, stgclass were not changed, status=X");
				}
				else 
				{
					rs.close();
					st.close();
					log.debug("volume update not possible");
				}
			}
		}
		catch (SQLException e) 
		{
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		}
		catch (Exception e) 
		{
			log.error(e, e);
		}

		return result;
	}


	/**
	 * -1 covers both an unknown volume and a failed query.
	 */
	public int getStgclassFromVolumeID( int volumeID ) 
	{
		int result = -1;
		try 
		{
			if (isConnected() == false)
			{
				connect();
			}

			Statement st = con.createStatement();
			ResultSet rs = st.executeQuery("SELECT VOL_STGCLASSID FROM RMVOLUMES WHERE VOL_VOLUMEID = " + volumeID);

			if (rs.next() == true) 
			{
				result = rs.getInt(1);
				rs.close();
				st.close();
				log.debug(result + " (stgclassId) referenced by this volume id, " + volumeID);
			}
			else 
			{
				rs.close();
				st.close();
				log.debug("No stgclass is referenced by this volume id, " + volumeID);
			}
		}
		catch (SQLException e) 
		{
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		}
		catch (Exception e) 
		{
			log.error(e, e);
		}

		return result;
	}


	public boolean isStggroupStgclass( int stggroupID, int stgclassID ) 
	{
		int result = -1;
		try 
		{
			if (isConnected() == false) 
			{
				connect();
			}

			Statement st = con.createStatement();
			ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM RMSTGGRPCLASS WHERE " + "SGC_STGGROUPID = " + stggroupID + " AND SGC_STGCLASSID = " + stgclassID );
			if (rs.next() == true) 
			{
				result = rs.getInt(1);
				rs.close();
				st.close();
				log.debug(result + " groups reference this stgclass id, " + stgclassID);
			}
			else 
			{
				rs.close();
				st.close();
				log.debug("No groups reference this stgclass id, " + stgclassID);
			}
		}
		catch (SQLException e) 
		{
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		}
		catch (Exception e) 
		{
			log.error(e, e);
		}

		// Any result other than 0 yields true, including -1 from a failed query.
		if (result == 0) return false;
		else return true;
	}


	public boolean isMgtclassUsedValid( int mgtclassID ) 
	{
		int result = -1;
		try 
		{
			if (isConnected() == false) 
			{
				connect();
			}
			// The isolation level is set on the shared connection and not restored here, so later
			// statements on con also run at read uncommitted.
			con.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);

			Statement st = con.createStatement();

			// Collects distinct (storage group, storage class) pairs from collections using this
			// management class, limited to transition classes with STC_ATTRIBUTES = 1. It then
			// counts the pairs that have no row in RMSTGGRPCLASS.
			ResultSet rs = st.executeQuery("WITH SGC(GROUPID, CLASSID) AS (SELECT DISTINCT COL_STGGROUPID, MGP_STGCLASSID"
                                                     + " FROM RMCOLLECTIONS,RMMGTTRANSITION, RMSTORAGECLASS"
                                                     + " WHERE COL_MGTCLASSID = " + mgtclassID
                                                     + " AND STC_ATTRIBUTES = 1"
                                                     + " AND STC_STGCLASSID = MGP_STGCLASSID AND COL_MGTCLASSID = MGP_MGTCLASSID)"
                                                     + " SELECT COUNT(*) FROM SGC WHERE "
						     + " NOT ((GROUPID,CLASSID) = ANY "
		         			     + "(SELECT SGC_STGGROUPID,SGC_STGCLASSID FROM RMSTGGRPCLASS))");

			if (rs.next() == true) 
			{
				result = rs.getInt(1);
				rs.close();
				st.close();
				log.debug(result + " (groupid,classid) associations are missing");
			}
			else 
			{
				rs.close();
				st.close();
				log.error("isMgtclassUsedValid Query failed and should not have.");
			}
		}
		catch (SQLException e) 
		{
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		}
		catch (Exception e) 
		{
			log.error(e, e);
		}

		// Only a count of 0 yields true, so a failed query (-1) reports the class as not valid.
		if (result == 0) return true;
		else return false;
	}


	/**
	 * Returns the count of objects in this management class whose storage class is not one of its
	 * transition classes. 0 means consistent and -1 means the query failed.
	 */
	public long isMgtclassStgclassUsedValid( int mgtclassID ) 
	{
		long result = -1;
		try 
		{
			if (isConnected() == false) 
			{
				connect();
			}
			con.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);

			Statement st = con.createStatement();
			ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM RMOBJECTS  WHERE  OBJ_MGTCLASSID = "
                                                     + mgtclassID + " AND OBJ_STGCLASSID not in"
                                                     + " (SELECT MGP_STGCLASSID FROM RMMGTTRANSITION"
                                                     + " WHERE MGP_MGTCLASSID = " + mgtclassID + ")");

			if (rs.next() == true) 
			{
				result = rs.getLong(1);
				rs.close();
				st.close();
				log.debug(result + " objects stg class no longer in the mgtclass.");
			}
			else 
			{
				rs.close();
				st.close();
				log.error("isMgtclassStgclassUsedValid Query failed and should not have.");
			}
		}
		catch (SQLException e) 
		{
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		}
		catch (Exception e) 
		{
			log.error(e, e);
		}

		return result;
	}


	public boolean isStgClassFilePath( int stgclassID ) 
	{
		int result = -1;
		try 
		{
			if (isConnected() == false) 
			{
				connect();
			}

			Statement st = con.createStatement();
			ResultSet rs;
			rs = st.executeQuery("SELECT COUNT(*)  FROM RMDEVMGR, RMSTORAGECLASS "
                                           + "WHERE  STC_STGCLASSID = " + stgclassID + " AND STC_DEVMGRID = DEV_DEVMGRID AND DEV_CLASS = 'FilePath'" + "");

			if (rs.next() == true) 
			{
				result = rs.getInt(1);
				rs.close();
				st.close();
				log.debug(result + " FilePath storage classes referenced");
			}
			else 
			{
				rs.close();
				st.close();
				log.error("isMgtTransFilePath Query failed and should not have.");
			}
		}
		catch (SQLException e) 
		{
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		}
		catch (Exception e) 
		{
			log.error(e, e);
		}

		// As in isStggroupStgclass, a failed query (-1) reports true.
		if (result == 0) return false;
		else return true;
	}


	/**
	 * The logical name is bound after XMLencoder.escape, as in the id lookups. True on a count
	 * above 0 or on a failed query.
	 */
	public boolean isVolumeFilePath( String volumeLN )
	{
		int result = -1;
		try 
		{
			if (isConnected() == false) 
			{
				connect();
			}

			PreparedStatement st = con.prepareStatement("SELECT COUNT(*)  FROM RMDEVMGR, RMSTORAGECLASS, RMVOLUMES "
                                           + "WHERE  VOL_LOGICALNAME = ?"
                                           + " AND STC_STGCLASSID = VOL_STGCLASSID AND STC_DEVMGRID = DEV_DEVMGRID AND DEV_CLASS = 'FilePath'" + "");
			st.setString(1, XMLencoder.escape(volumeLN));
			ResultSet rs;
			rs = st.executeQuery();

			if (rs.next() == true) 
			{
				result = rs.getInt(1);
				rs.close();
				st.close();
				log.debug(result + " FilePath storage classes referenced");
			}
			else 
			{
				rs.close();
				st.close();
				log.error("isVolumeFilePath Query failed and should not have.");
			}
		}
		catch (SQLException e) 
		{
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		}
		catch (Exception e) 
		{
			log.error(e, e);
		}

		if (result == 0) return false;
		else return true;
	}


	/*
	 * Returns the number of volumes with status A, X, B or F in the storage group
	 * that use the storage class, or -1 on error.
	 */
	public int countStggroupStgclass( int stggroupID, int stgclassID ) 
	{
		int result = -1;
		try 
		{
			if (isConnected() == false) 
			{
				connect();
			}

			Statement st = con.createStatement();
			ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM RMVOLUMES, RMSTGGRPVOLUME " + "WHERE VOL_STATUS IN ('A','X','B','F') AND VOL_VOLUMEID = SGV_VOLUMEID AND SGV_STGGROUPID = "
				+ stggroupID + " AND VOL_STGCLASSID = " + stgclassID);
			if (rs.next() == true) 
			{
				result = rs.getInt(1);
				rs.close();
				st.close();
				log.debug(result + " groups reference this stgclass id, " + stgclassID);
			}
			else 
			{
				rs.close();
				st.close();
				log.debug("No groups reference this stgclass id, " + stgclassID);
			}
		}
		catch (SQLException e) 
		{
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		}
		catch (Exception e) 
		{
			log.error(e, e);
		}

		return result;
	}


	/**
	 * Uses con without checking isConnected, so con must already be open. If it is not, the
	 * resulting exception is logged and no row is processed.
	 */
	public void encryptPW() {
		String selStateUpdateARPW = null;
		ResultSet rs_ARPW = null;

		Statement st_ARPW = null;

		// Only the first 128 characters of each stored password are read.
		selStateUpdateARPW = "SELECT  ACC_USERID, { fn LEFT(ACC_PASSWORD,128)}  FROM RMACCESS ";

		ConvUtils convUtils = ConvUtils.getInstance();

		try 
		{
			st_ARPW = con.createStatement();
			log.debug(selStateUpdateARPW);
			rs_ARPW = st_ARPW.executeQuery(selStateUpdateARPW);

			for (; rs_ARPW.next();) 
			{
				short accid = rs_ARPW.getShort("ACC_USERID");
				// A null password throws here, which ends the loop, so the remaining rows are
				// skipped.
				String pw = rs_ARPW.getString(2).trim();

				if (convUtils.decode(pw).length() <= 0) 
				{
					// PW is not yet encrypted, encrypt it...
					// don't want to encrypt passwords that are listed as
					// already encrypted
					if (!convUtils.hasEncrypted()) updatePW(accid, pw);
				}
			}
			rs_ARPW.close();

			st_ARPW.close();
		}
		catch (SQLException e) 
		{
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		}
		catch (Exception e) 
		{
			log.error(e, e);
		}

	}


	/**
	 * Runs only when the garbage collector reclaims this object, which may be late or never. It
	 * recovers connections that were not released explicitly.
	 */
	@Override
	protected void finalize() 
	{
		log.debug("entry DBManager finalize()");

		if (con != null) 
		{
			log.warn("DBManager exiting and con has not been returned to pool!");
			// Each connection is released in its own try, so a failure on con still lets conLS be
			// released.
			try 
			{
				disconnect();
				log.warn("DBManager con was recovered and returned to pool by finalize!");
			}
			catch (Exception e) 
			{
				log.warn("DBManager con not returned to pool");
				log.error(e, e);
			}
			catch (Throwable e) 
			{
				log.warn("DBManager con not returned to pool");
				log.error(e, e);
			}
		}

		if (conLS != null) 
		{
			log.warn("DBManager exiting and conLS has not been returned to pool!");
			try 
			{
				disconnectLS();
				log.warn("DBManager conLS was recovered and returned to pool by finalize!");
			}
			catch (Exception e) 
			{
				log.warn("DBManager conLS not returned to pool");
				log.error(e, e);
			}
			catch (Throwable e) 
			{
				log.warn("DBManager conLS not returned to pool");
				log.error(e, e);
			}
		}

		return;
	}

}

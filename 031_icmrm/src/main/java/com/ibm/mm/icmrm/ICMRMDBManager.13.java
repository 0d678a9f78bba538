package com.ibm.mm.icmrm;

import com.ibm.mm.icmrm.process.RMMigrateableAsset;
import com.ibm.mm.icmrm.process.RMStageableAsset;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.RMMsgUtil;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;


/**
 * Reads and updates RMOBJECTS rows for deletion and purge. A row is locked on read and stays
 * locked until a matching complete or close call.
 */
public class ICMRMDBManager implements ICMRMConstant, ARConstants, RMTxManager {
	private Connection con = null;
	// connection param.
	public String path = null;
	/**
	 * The server details held in these fields are copied into each asset after a volume lookup.
	 */
	public String serverHostName = null;
	public String serverType = null;
	public String protocol = null;
	int port = 0;
	public String schema = null;
	public String vcuID = null;
	public String vcPW = null;
	public RMResources logResources = null;


	public boolean getAssetMetaForDelete(RMMigrateableAsset asset) throws RMDataNotFoundException{
		int trancount = 0;
		short serverid = -1;
		String itemId = asset.getItemId();
		short version = asset.getVersion();
		short libServerId = asset.getLibraryServerId();
		int collectionId = asset.getCollectionId();
		try {
			boolean isconn = true;
			if (!isConnected())
				isconn = connect();
			if (!isconn) {
				log.error(RMMsgUtil.getMsg(logResources, "LOST_CONNECTION"));
				throw new RMDataNotFoundException("no connection");
			}
			// With autocommit off, the row lock from FOR UPDATE lasts until a commit or rollback,
			// so every early exit below rolls back first.
			con.setAutoCommit(false);
			PreparedStatement stmt = con.prepareStatement(
"SELECT OBJ_LIBRARYID "+
	",   OBJ_ITEMID"+
	",   OBJ_VERSION"+
	",   OBJ_MGTCLASSID"+
	",   OBJ_STGCLASSID"+
	", 	 OBJ_ATTRIBUTES "+
	"	   ,     OBJ_RETENTION    "+
	"	   ,     OBJ_VOLUMEID      "+
	"	   ,     OBJ_STAGEDVOLUMEID      "+
	"	   ,     OBJ_PATH          "+
	"	   ,     OBJ_STATUS       "+
	"	   ,     OBJ_SIZE           "+
	"	   ,     OBJ_CREATEDATE      "+
	"	   ,     OBJ_REFERENCEDDATE  "+
	"	   ,     OBJ_UPDATEDATE  "+
	"	   ,     OBJ_ACTIONDATE     "+
	"	   ,     OBJ_MGTCLASSDATE   "+
	"	   ,     OBJ_STGCLASSDATE    "+
	"	   ,     OBJ_PLAYSTATUS      "+
	"	   ,     OBJ_VOLSTATUS       "+
	"	   ,     OBJ_ORGFILENAME    "+
	"	   ,    OBJ_FILENAME        "+
	"	   ,    OBJ_COLLECTIONID        "+
	"	   ,     OBJ_MIMETYPE     FROM RMOBJECTS"+
 	" WHERE OBJ_ITEMID=? "+
 	" AND   OBJ_VERSION="+version+
 	" AND   OBJ_LIBRARYID="+libServerId+
 	" AND   OBJ_COLLECTIONID="+collectionId+
 	" FOR UPDATE OF OBJ_REFERENCEDDATE");
			log.debug(
			"getAssetMetaForDelete "+asset.getItemId()+" "+asset.getLibraryServerId()+" "+asset.getVersion()+" "+asset.getCollectionId());
			stmt.setString(1, itemId);
			ResultSet rs = stmt.executeQuery();

			// No row means the asset is gone or never matched; rolling back ends the transaction
			// before the caller sees RMDataNotFoundException.
			if (!rs.next()) {
				rs.close();
				stmt.close();
				log.warn("getAssetMetaForDelete: not found for itemid "+
					asset.getItemId()+" version "+asset.getVersion()+
					"collectionId "+asset.getCollectionId()+", rollback.");
				log.warn("asset may have already been deleted" );
				con.rollback();
				throw new RMDataNotFoundException("not found");
			}
			// an asset still tracked by a transaction must not be deleted
			if (!isTxOK(libServerId, itemId, version, collectionId, null)) {
				log.debug("getAssetMetaForDelete: in tracking, rollback ");
				con.rollback();
				throw new RMDataNotFoundException("Asset in tracking, cannot delete." );
			}
			log.debug("getAssetMetaForDelete setting rs cursor " +
			    rs.getCursorName());
			short origSCId = rs.getShort("OBJ_STGCLASSID");
			// A disabled device manager is not an error: the lock is released and false is
			// returned rather than an exception thrown.
			if (!isDeviceManagerEnabled(getDeviceManagerId(origSCId)) ) {
				rs.close();
				stmt.close();
				con.rollback();
				log.warn("device manager disabled");
				return false;
			}

			// The open cursor and its statement pass to the asset here, so the FOR UPDATE row lock
			// stays held after this method returns; completeDelete or closeDelete must end the
			// transaction and close them.
			asset.setResultSet(rs);
			asset.setStatement(stmt);
			asset.setStorageClassId(origSCId);
			asset.setManagementClassId(rs.getShort("OBJ_MGTCLASSID"));
			asset.setAttributes(rs.getShort("OBJ_ATTRIBUTES"));
			asset.setOriginalFileName(rs.getString("OBJ_ORGFILENAME"));
			asset.setFileName(rs.getString("OBJ_FILENAME"));
			asset.setMimeType(rs.getString("OBJ_MIMETYPE"));
			int volumeId = rs.getInt("OBJ_VOLUMEID");
			asset.setVolumeId(volumeId);
			asset.setStagedVolumeId(rs.getInt("OBJ_STAGEDVOLUMEID"));
			asset.setPath(rs.getInt("OBJ_PATH"));
			asset.setRetention(rs.getInt("OBJ_RETENTION"));
			asset.setSize(rs.getLong("OBJ_SIZE"));
			asset.setPlayStatus(rs.getString("OBJ_PLAYSTATUS"));
			asset.setStatus(rs.getString("OBJ_STATUS"));
			asset.setObjectVolumeStatus(rs.getString("OBJ_VOLSTATUS"));
			asset.setCreateDate(rs.getTimestamp("OBJ_CREATEDATE"));
			asset.setReferenceDate(rs.getTimestamp("OBJ_REFERENCEDDATE"));
			asset.setUpdateDate(rs.getTimestamp("OBJ_UPDATEDATE"));
			asset.setActionDate(rs.getDate("OBJ_ACTIONDATE"));
			asset.setManagementClassDate(rs.getDate("OBJ_MGTCLASSDATE"));
			asset.setStorageClassDate(rs.getDate("OBJ_STGCLASSDATE"));

			// A volume id of -1 skips the volume and server lookup entirely.
			if (volumeId != -1) {
				// Volume info already on the asset is reused, since volumeInfoSet(true) below
				// marks it as filled.
				if (!asset.hasVolumeInfo()) {
					Statement stmtvol = con.createStatement();
					ResultSet rsvol = stmtvol.executeQuery(
    				"SELECT  VOL_VOLUMEID, VOL_SERIAL, VOL_STGCLASSID, VOL_ATTRIBUTES, "+//3
					" VOL_MEDIATYPE, VOL_SERVERID, VOL_SIZE, VOL_FREESPACE, VOL_STATUS, "+//8
					" VOL_THRESHOLD,VOL_NUMBUCKETS, VOL_REFERENCEDDATE, VOL_LOGICALNAME, " +
					"VOL_MOUNTPOINT, VOL_PATH, VOL_OFFLINELOC "+
					" FROM  RMVOLUMES "+
				 	" WHERE VOL_VOLUMEID = "+volumeId);
					// If several rows match, the last one wins; if none match, serverid stays -1
					// and queryServer decides whether that is accepted.
					while (rsvol.next()) {
							serverid = rsvol.getShort("VOL_SERVERID");
							asset.setVolumeInfo(
							rsvol.getInt("VOL_VOLUMEID"),
							rsvol.getInt("VOL_SERIAL"),
							rsvol.getShort("VOL_STGCLASSID"),
							rsvol.getShort("VOL_ATTRIBUTES"),
							rsvol.getShort("VOL_MEDIATYPE"),
							serverid,
							rsvol.getLong("VOL_SIZE"),
							rsvol.getLong("VOL_FREESPACE"),
							rsvol.getString("VOL_STATUS"),
							rsvol.getShort("VOL_THRESHOLD"),
							rsvol.getShort("VOL_NUMBUCKETS"),
							rsvol.getDate("VOL_REFERENCEDDATE"),
							rsvol.getString("VOL_LOGICALNAME"),
							rsvol.getString("VOL_MOUNTPOINT"),
							rsvol.getString("VOL_PATH"),
							rsvol.getString("VOL_OFFLINELOC") );
						}
					rsvol.close();
					stmtvol.close();
					if (!queryServer(serverid)) {
						log.error(
					  		RMMsgUtil.getMsg(logResources, "SRVID_NOTFOUND_IN_DB", Integer.toString(serverid)));
						rs.close();
						stmt.close();
						con.rollback();
						throw new RMDataNotFoundException();
					}
					// These values come from instance fields, so they are shared by every call
					// made on this manager.
					asset.setMMPort(port);
					log.debug("queryServerInfoForVolume setting server name to " + serverHostName);
					asset.setServerName(serverHostName);
					asset.setPlatform(schema);
					asset.setServerPath(path);
					asset.setServerUserId(vcuID);
					asset.setServerPassword(vcPW);
					asset.setServerProtocol(protocol);
					asset.setServerType(serverType);
					asset.volumeInfoSet(true);
				}
			} else {
				asset.setVolumeId(volumeId);
			}



			if ( log.isTraceEnabled() || log.isDebugEnabled()) {
				asset.printMeta();
			}
			return true;
		} catch (SQLException sqle) {
			log.error(sqle.getMessage()+"  "+sqle.getErrorCode(), sqle);
			try {
				con.rollback();
			} catch (SQLException e) {
				log.error(e+"  "+e.getErrorCode(), e);
			}
			throw new RMDataNotFoundException();
		} catch (RMDataNotFoundException rmdnf) {
			throw rmdnf;
		} catch (Exception ex) {
			log.error(ex, ex);
			try {
				con.rollback();
			} catch (SQLException e) {
				log.error(e.getMessage()+"  "+e.getErrorCode(), e);
			}
			throw new RMDataNotFoundException(ex.getMessage());
		}
	}

	public void completeDelete(RMMigrateableAsset asset) {
		completeDelete(asset, true);
	}

	/**
	 * remove the catalog entry
	 * @param asset
	 * @param commit
	 */
	public void completeDelete(RMMigrateableAsset asset, boolean commit) {
		try {
		 	String dquery = "DELETE FROM RMOBJECTS "+
		 	" WHERE(" +
		 	"(OBJ_LIBRARYID="+asset.getLibraryServerId()+")" +
		 	" AND   (OBJ_ITEMID=? )" +
			" AND   (OBJ_COLLECTIONID="+asset.getCollectionId()+" )" +
		 	" AND   (OBJ_VERSION="+asset.getVersion()+" )" +
		 	")";
			PreparedStatement stmt = con.prepareStatement(dquery);
			stmt.setString(1, asset.getItemId());
			log.debug("executing query:"+dquery);
			stmt.executeUpdate();
			stmt.close();
			if (commit) {
				// Commit releases the row lock before the cursor from getAssetMetaForDelete is
				// closed.
				con.commit();
				closeDelete(asset);
			}
		} catch (SQLException sqle) {
			log.error("completeDelete: "+sqle.getMessage(), sqle);
		}
	}

	/**
	 * Either handle may be null; both are closed independently of any commit.
	 */
	public void closeDelete(RMMigrateableAsset asset) {
		try {
			ResultSet rs = asset.getResultSet();
			Statement stmt = asset.getStatement();
			if (rs != null) {
				log.debug("closeDelete for cursor "+rs.getCursorName());
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		} catch (SQLException sqle) {
			log.warn("closeDelete: "+sqle.getMessage(), sqle);
		}
	}

	public boolean getAssetMetaForMPurge(RMStageableAsset asset) throws RMDataNotFoundException {
		int trancount = 0;
		short serverid = -1;
		try {
			boolean isconn = true;
			if (!isConnected()) {
 				isconn = connect();
			}
			if (isconn) {
				con.setAutoCommit(false);
				// The columns locked here are the ones completeMPurgeUpdate later writes, so the
				// row cannot change between reading and updating.
				PreparedStatement stmt = con.prepareStatement(
                    "SELECT OBJ_LIBRARYID "+
                    ",   OBJ_ITEMID"+
                    ",   OBJ_VERSION"+
                    ",   OBJ_MGTCLASSID"+
                    ",   OBJ_STGCLASSID"+
                    ",   OBJ_ATTRIBUTES "+
                    " ,     OBJ_RETENTION    "+
                    " ,     OBJ_VOLUMEID      "+
                    " ,     OBJ_STAGEDVOLUMEID      "+
                    " ,     OBJ_PATH          "+
                    " ,     OBJ_STATUS       "+
                    " ,     OBJ_SIZE           "+
                    " ,     OBJ_CREATEDATE      "+
                    " ,     OBJ_REFERENCEDDATE  "+
                    " ,     OBJ_UPDATEDATE  "+
                    " ,     OBJ_ACTIONDATE     "+
                    " ,     OBJ_MGTCLASSDATE   "+
                    " ,     OBJ_STGCLASSDATE    "+
                    " ,     OBJ_PLAYSTATUS      "+
                    " ,     OBJ_VOLSTATUS       "+
                    " ,     OBJ_ORGFILENAME    "+
                    " ,    OBJ_FILENAME        "+
                    " ,    OBJ_COLLECTIONID        "+
                    " ,     OBJ_MIMETYPE FROM RMOBJECTS" +
	                " WHERE OBJ_ITEMID=? " +
	                " AND   OBJ_VERSION=" + asset.getVersion() +
	                " AND   OBJ_LIBRARYID=" + asset.getLibraryServerId() +
	                " AND   OBJ_COLLECTIONID=" + asset.getCollectionId() +
	                " FOR UPDATE OF OBJ_REFERENCEDDATE, OBJ_STATUS, OBJ_STAGEDVOLUMEID");
				log.debug(
				"getAssetMeta "+asset.getItemId()+" "+asset.getLibraryServerId()+" "+asset.getVersion()+" "+asset.getCollectionId());
				stmt.setString(1, asset.getItemId());
				ResultSet rs = stmt.executeQuery();
	
				if (!rs.next()) {
					rs.close();
					stmt.close();
					log.warn("getAssetMetaForDelete: not found for itemid "+
						asset.getItemId()+" version "+asset.getVersion()+
						"collectionId "+asset.getCollectionId()+", rollback.");
					con.rollback();
					throw new RMDataNotFoundException("not found");
				}
				if ( !isDeviceManagerEnabled(getDeviceManagerId(rs.getShort("OBJ_STGCLASSID"))) ) {
					log.warn("device manager disabled");
					rs.close();
					stmt.close();
					con.rollback();
					return false;
				}
				asset.setResultSet(rs);
				asset.setStatement(stmt);
				
				asset.setStorageClassId(rs.getShort("OBJ_STGCLASSID"));
				asset.setManagementClassId(rs.getShort("OBJ_MGTCLASSID"));
				asset.setAttributes(rs.getShort("OBJ_ATTRIBUTES"));
				asset.setOriginalFileName(rs.getString("OBJ_ORGFILENAME"));
				asset.setFileName(rs.getString("OBJ_FILENAME"));
				asset.setMimeType(rs.getString("OBJ_MIMETYPE"));
				asset.setVolumeId(rs.getInt("OBJ_VOLUMEID"));
				int stagedVolumeId = rs.getInt("OBJ_STAGEDVOLUMEID");
				asset.setStagedVolumeId(stagedVolumeId);
				asset.setPath(rs.getInt("OBJ_PATH"));
				asset.setRetention(rs.getInt("OBJ_RETENTION"));
				asset.setSize(rs.getLong("OBJ_SIZE"));
				asset.setPlayStatus(rs.getString("OBJ_PLAYSTATUS"));
				asset.setStatus(rs.getString("OBJ_STATUS"));
				asset.setObjectVolumeStatus(rs.getString("OBJ_VOLSTATUS"));
				asset.setCreateDate(rs.getTimestamp("OBJ_CREATEDATE"));
				asset.setReferenceDate(rs.getTimestamp("OBJ_REFERENCEDDATE"));
				asset.setUpdateDate(rs.getTimestamp("OBJ_UPDATEDATE"));
				asset.setActionDate(rs.getDate("OBJ_ACTIONDATE"));
				asset.setManagementClassDate(rs.getDate("OBJ_MGTCLASSDATE"));
				asset.setStorageClassDate(rs.getDate("OBJ_STGCLASSDATE"));

				// -1 means no staged copy; completeMPurgeUpdate writes -1 here and
				// completeMPlayUpdate writes a real volume id.
				if (stagedVolumeId != -1) {
					Statement stmtvol = con.createStatement();
					ResultSet rsvol = stmtvol.executeQuery(
    				"SELECT  VOL_VOLUMEID, VOL_SERIAL, VOL_STGCLASSID, VOL_ATTRIBUTES, "+//3
					" VOL_MEDIATYPE, VOL_SERVERID, VOL_SIZE, VOL_FREESPACE, VOL_STATUS, "+//8
					" VOL_THRESHOLD,VOL_NUMBUCKETS, VOL_REFERENCEDDATE, VOL_LOGICALNAME, " +
					"VOL_MOUNTPOINT, VOL_PATH, VOL_OFFLINELOC "+
					" FROM  RMVOLUMES "+
				 	" WHERE VOL_VOLUMEID = "+stagedVolumeId);
					while (rsvol.next()) {
							serverid = rsvol.getShort("VOL_SERVERID");
							asset.setVolumeInfo(
							rsvol.getInt("VOL_VOLUMEID"),
							rsvol.getInt("VOL_SERIAL"),
							rsvol.getShort("VOL_STGCLASSID"),
							rsvol.getShort("VOL_ATTRIBUTES"),
							rsvol.getShort("VOL_MEDIATYPE"),
							serverid,
							rsvol.getLong("VOL_SIZE"),
							rsvol.getLong("VOL_FREESPACE"),
							rsvol.getString("VOL_STATUS"),
							rsvol.getShort("VOL_THRESHOLD"),
							rsvol.getShort("VOL_NUMBUCKETS"),
							rsvol.getDate("VOL_REFERENCEDDATE"),
							rsvol.getString("VOL_LOGICALNAME"),
							rsvol.getString("VOL_MOUNTPOINT"),
							rsvol.getString("VOL_PATH"),
							rsvol.getString("VOL_OFFLINELOC") );
						}
					rsvol.close();
					stmtvol.close();
					// The result set and statement already belong to the asset at this point, so
					// closeMPurge can still close them.
					if (!queryServer(serverid)) {
						log.error(
						  RMMsgUtil.getMsg(logResources, "SRVID_NOTFOUND_IN_DB", Short.toString(serverid)));
						con.rollback();
						throw new RMDataNotFoundException();
					}
					asset.setMMPort(port);
					log.debug("queryServerInfoForVolume setting server name to " + serverHostName);
					asset.setServerName(serverHostName);
					asset.setPlatform(schema);
					asset.setServerPath(path);
					asset.setServerUserId(vcuID);
					asset.setServerPassword(vcPW);
					asset.setServerProtocol(protocol);
					asset.setServerType(serverType);
					
				} else {
					// Without a staged copy, the asset's volume id becomes -1, replacing the
					// primary volume id stored from OBJ_VOLUMEID above.
					asset.setVolumeId(stagedVolumeId);
				}
	
				if (log.isTraceEnabled() || log.isDebugEnabled()) {
					asset.printMeta();
				}
			}
			return true;
		} catch (SQLException sqle) {
			log.error("getAssetMetaForPurge: "+sqle.getMessage()+"  "+sqle.getErrorCode(), sqle);
			try {
				con.rollback();
			} catch (SQLException e) {
				log.error("getAssetMetaForPurge:  "+e+"  "+e.getErrorCode(), e);
			}
			throw new RMDataNotFoundException();
		}  catch (Exception ex) {
			log.error("getAssetMetaForPurge: "+ex, ex);
			try {
				con.rollback();
			} catch (SQLException e) {
				log.error("getAssetMetaForPurge: "+e.getMessage()+"  "+e.getErrorCode(), e);
			}
			throw new RMDataNotFoundException(ex.getMessage());
		}
	}
	
	public void completeMPurgeUpdate(RMStageableAsset asset) {
		try {
			ResultSet rs = asset.getResultSet();
			rs.getCursorName();
			// Resets the row to status 'A' with no staged volume. The commit releases the lock,
			// but the cursor stays open until closeMPurge.
			String dquery =
			"UPDATE RMOBJECTS SET OBJ_STATUS = 'A', OBJ_STAGEDVOLUMEID = -1, OBJ_REFERENCEDDATE=CURRENT TIMESTAMP" +
			" WHERE OBJ_ITEMID = ?" +
			" AND OBJ_VERSION= "+asset.getVersion()+
			" AND OBJ_COLLECTIONID = "+asset.getCollectionId()+
			" AND OBJ_LIBRARYID = "+asset.getLibraryServerId();
			PreparedStatement stmt = con.prepareStatement(dquery);
			stmt.setString(1, asset.getItemId());
			log.debug("query : "+dquery);
			stmt.executeUpdate();
			stmt.close();
			con.commit();
		} catch (SQLException sqle) {
			log.error(
		"completeMPurgeUpdateDelete: "+sqle.getMessage()+sqle.getErrorCode(), sqle);
		}
	}

	/**
	 * Marks the object as status 'B' on the given staged volume and commits. The connect result is
	 * ignored, and errors are only logged.
	 */
	public void completeMPlayUpdate(
		String itemId, short version, short libServerId, int collectionId, int stgVolId) {
		try {
			if (!isConnected())
				connect();
			// Only the item id is bound; the numeric keys are concatenated into the SQL text.
			PreparedStatement stmt = con.prepareStatement(
				"UPDATE RMOBJECTS SET OBJ_STATUS = 'B"+
				"',  OBJ_STAGEDVOLUMEID = "+stgVolId+" WHERE OBJ_ITEMID = ?"+
				" AND OBJ_VERSION = "+version+
				" AND OBJ_LIBRARYID = "+libServerId+
				" AND OBJ_COLLECTIONID = "+collectionId);
			stmt.setString(1, itemId);
			stmt.executeUpdate();
			stmt.close();
			con.commit();
		} catch (SQLException sqle) {
			log.error(
		"completeMPlayUpdate: "+sqle.getMessage()+" "+sqle.getErrorCode(), sqle);
		} catch (Exception ex) {
			log.error("completeMPlayUpdate: "+ex.getMessage(), ex);
		}
	}
	
	/**
	 * Same as closeDelete, for an asset read by getAssetMetaForMPurge.
	 */
	public void closeMPurge(RMStageableAsset asset) {
		try {
			ResultSet rs = asset.getResultSet();
			Statement stmt = asset.getStatement();
			if (rs != null) {
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		} catch (SQLException sqle) {
			log.warn("closeMPurge: "+sqle.getMessage(), sqle);
		}
	}


}

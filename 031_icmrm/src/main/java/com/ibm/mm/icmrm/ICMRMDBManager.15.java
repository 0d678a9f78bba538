package com.ibm.mm.icmrm;
import com.ibm.mm.icmrm.process.RMReplicatableAsset;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.RMMsgUtil;
import com.ibm.mm.icmrm.util.XMLencoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Category;

/**
 * Keeps one JDBC connection and a set of server fields (path, serverHostName, port, schema, vcuID,
 * vcPW, protocol, serverType, serverDBName) that queryServer overwrites. Copy those fields into an
 * asset right after each queryServer call and before the next one. Every read runs with autocommit
 * off and rolls back on each exit except success.
 */
public class ICMRMDBManager implements ICMRMConstant, ARConstants, RMTxManager {

	private Connection con = null;

	// Server parameters
	public String path = null;
	public String serverHostName = null;
	public String serverDBName = null;
	public String serverType = null;
	public String protocol = null;
	int port = 0;
	public String schema = null;
	public String vcuID = null;
	public String vcPW = null;
	public RMResources logResources = null;

	/**
	 * Find all meta data about the item to replicate, using item id, version, library id and collection id.
	 * Set the meta data in the RMReplicatableAsset object.
	 * Returns false when the asset is neither archived nor backed up or its device manager is disabled.
	 */
	public boolean getAssetMetaForReplication(RMReplicatableAsset assetIn) throws RMDataNotFoundException {
		String sql = null;
		int objectVolumeID = 0;
		short serverID = -1;
		String DBObjId   = assetIn.getItemId();
		short DBVersion  = assetIn.getVersion();
		short DBLibSrvId = assetIn.getLibraryServerId();
		int DBCollId     = assetIn.getCollectionId();
		try {
			boolean alreadyConnected = false;
			// If connect() returns false, the whole body is skipped and the method returns true
			// with the asset left unfilled.
			if (!isConnected()){
				alreadyConnected = connect();
			} else {
				alreadyConnected = true;
			}
			if (alreadyConnected){
				// Autocommit is turned off so that the rollbacks below have something to undo, and
				// so that row locks in the replication queries last until commit or rollback.
				con.setAutoCommit(false);
				log.trace("getAssetMetaForReplication: " + assetIn.getItemId()+ " "+
								   assetIn.getLibraryServerId()+ " "
								+ assetIn.getVersion() +" "
								+ assetIn.getCollectionId());
				sql= "SELECT OBJ_LIBRARYID ,   OBJ_ITEMID,   OBJ_VERSION,   OBJ_MGTCLASSID,   OBJ_STGCLASSID,    OBJ_ATTRIBUTES ,     OBJ_RETENTION    ,     OBJ_VOLUMEID      ,     OBJ_STAGEDVOLUMEID      ,     OBJ_PATH          ,     OBJ_STATUS       ,     OBJ_SIZE           ,     OBJ_CREATEDATE      ,     OBJ_REFERENCEDDATE  ,     OBJ_UPDATEDATE  ,     OBJ_ACTIONDATE     ,     OBJ_MGTCLASSDATE   ,     OBJ_STGCLASSDATE    ,     OBJ_PLAYSTATUS      ,     OBJ_VOLSTATUS       ,     OBJ_ORGFILENAME    ,    OBJ_FILENAME        ,    OBJ_COLLECTIONID        ,     OBJ_MIMETYPE     FROM RMOBJECTS WHERE OBJ_ITEMID=?" +
													 " AND   OBJ_VERSION=" + DBVersion +
													 " AND   OBJ_LIBRARYID=" + DBLibSrvId +
													 " AND   OBJ_COLLECTIONID=" + DBCollId;
				PreparedStatement stmt = con.prepareStatement(sql);
				stmt.setString(1, DBObjId);

				ResultSet rs = stmt.executeQuery();

				if (!rs.next()){
					rs.close();
					stmt.close();
					log.trace("getAssetMetaForReplication: datastore executed read asset but data not found for query "+sql);
					con.rollback();
					throw new RMDataNotFoundException();
				}
				String status = rs.getString("OBJ_STATUS");
				short stgcid = rs.getShort("OBJ_STGCLASSID");
				// only archived ('A') or backed up ('B') objects are replicated
				if (!((status.charAt(0)=='A' )|| (status.charAt(0)=='B')) || !isDeviceManagerEnabled(getDeviceManagerId(stgcid))){
					((Category)log).debug("asset cannot be replicated");
					rs.close();
					stmt.close();
					con.rollback();
					return false;
				}
				short mgtcid = rs.getShort("OBJ_MGTCLASSID"); 

				log.trace("getAssetMetaForReplication: setting sc "+stgcid+" mgtcls "+mgtcid);
				assetIn.setStorageClassId(stgcid);
				assetIn.setManagementClassId(mgtcid);
				assetIn.setAttributes(rs.getShort("OBJ_ATTRIBUTES"));
				assetIn.setOriginalFileName(rs.getString("OBJ_ORGFILENAME"));
				assetIn.setFileName(rs.getString("OBJ_FILENAME"));
				assetIn.setMimeType(rs.getString("OBJ_MIMETYPE"));

				objectVolumeID = rs.getInt("OBJ_VOLUMEID");
				assetIn.setVolumeId(objectVolumeID);
				assetIn.setStagedVolumeId(rs.getInt("OBJ_STAGEDVOLUMEID"));
				assetIn.setPath(rs.getInt("OBJ_PATH"));
				assetIn.setRetention(rs.getInt("OBJ_RETENTION"));

				assetIn.setSize(rs.getLong("OBJ_SIZE"));
				assetIn.setPlayStatus(rs.getString("OBJ_PLAYSTATUS"));
				assetIn.setStatus(rs.getString("OBJ_STATUS"));
				assetIn.setObjectVolumeStatus(rs.getString("OBJ_VOLSTATUS"));
				assetIn.setCreateDate(rs.getTimestamp("OBJ_CREATEDATE"));

				assetIn.setReferenceDate(rs.getTimestamp("OBJ_REFERENCEDDATE"));
				assetIn.setUpdateDate(rs.getTimestamp("OBJ_UPDATEDATE"));

				assetIn.setActionDate(rs.getDate("OBJ_ACTIONDATE"));
				assetIn.setManagementClassDate(rs.getDate("OBJ_MGTCLASSDATE"));
				assetIn.setStorageClassDate(rs.getDate("OBJ_STGCLASSDATE"));
				rs.close();
				stmt.close();
				// A volume id of -1 means the volume is unknown. The volume and server lookups are
				// skipped, so the asset gets no server name, credentials or port.
				if (objectVolumeID != -1){
					//Get Volume Table data for this object for source Volume ID
					Statement stmt1 = con.createStatement();
					sql = "SELECT  VOL_VOLUMEID, VOL_SERIAL, VOL_STGCLASSID, VOL_ATTRIBUTES,  VOL_MEDIATYPE, VOL_SERVERID, VOL_SIZE, VOL_FREESPACE, VOL_STATUS,  VOL_THRESHOLD,VOL_NUMBUCKETS, VOL_REFERENCEDDATE, VOL_LOGICALNAME, VOL_MOUNTPOINT, VOL_PATH, VOL_OFFLINELOC  FROM  RMVOLUMES  WHERE VOL_VOLUMEID = " + objectVolumeID;
					rs = stmt1.executeQuery(sql);
					// If several volume rows match, the last one wins. If none match, serverID
					// stays -1 and queryServer(-1) decides whether this fails.
					while (rs.next()){
						serverID = rs.getShort("VOL_SERVERID");
                        
						//Set the volumeInFo
						assetIn.setVolumeInfo(rs.getInt("VOL_VOLUMEID"),
							rs.getInt("VOL_SERIAL"), rs.getShort("VOL_STGCLASSID"),
							rs.getShort("VOL_ATTRIBUTES"),
							rs.getShort("VOL_MEDIATYPE"),
							serverID,
							rs.getLong("VOL_SIZE"),
							rs.getLong("VOL_FREESPACE"),
							rs.getString("VOL_STATUS"), rs.getShort("VOL_THRESHOLD"),
							rs.getShort("VOL_NUMBUCKETS"),
							rs.getDate("VOL_REFERENCEDDATE"),
							rs.getString("VOL_LOGICALNAME"),
							rs.getString("VOL_MOUNTPOINT"),
							rs.getString("VOL_PATH"),
							rs.getString("VOL_OFFLINELOC")
						);
					}
					rs.close();
					stmt1.close();
					// On success queryServer has just loaded the server fields, and they are
					// copied into the asset before anything else can overwrite them.
					if (!queryServer(serverID)){
						((Category)log).error(RMMsgUtil.getMsg(logResources,"SRVID_NOTFOUND_IN_DB", Integer.toString(serverID) ));
						con.rollback();
						throw new RMDataNotFoundException();
					}else {
                        
						assetIn.setMMPort(port);
						log.trace("getAssetMetaForReplication: setting server name "+serverHostName +
										   " serveruid "+ vcuID+
										   " serverpw "+ "********"+
										   " protocol "+ protocol);
						assetIn.setServerName(serverHostName);
						assetIn.setPlatform(schema);
						assetIn.setServerPath(path);
						assetIn.setServerUserId(vcuID);
						assetIn.setServerPassword(vcPW);
						assetIn.setServerProtocol(protocol);
						assetIn.setServerType(serverType);
					}
				}else {
					//volumeID unknown
					assetIn.setVolumeId(objectVolumeID);
				}
				// printMeta runs only when trace or debug logging is on.
				if (log.isTraceEnabled() || ((Category)log).isDebugEnabled())
					assetIn.printMeta();
			}
			// True also covers the case where no connection could be made.
			return true;

		} catch (SQLException e) {
			((Category)log).error("getAssetMetaForReplication: " + e.getMessage()
			+ "  " + e.getErrorCode(), e);
			try{
				con.rollback();
			} catch (SQLException e1) {
				((Category)log).error("getAssetMetaForReplication: " + e1.getMessage()
				+ " " + e1.getErrorCode(), e1);
			}
			// Every failure, whether a missing row or an SQL error, reaches the caller as
			// RMDataNotFoundException after a rollback.
			throw new RMDataNotFoundException();
		} catch (Exception e) {
			
			try{
				con.rollback();
			} catch (SQLException e1) {
				((Category)log).error("getAssetMetaForReplication: " + e1.getMessage()
				+ " " + e1.getErrorCode(), e1);
			}
			throw new RMDataNotFoundException();
		}
	}
	/**
	 * Find the replication meta data about the item to replicate, using item id, version, library id,
	 * collection id, remote server id and remote collection name.
	 * Set the meta data in the RMReplicatableAsset object; the result set and statement stay open
	 * in the asset for the row locked for update.
	 */
	public boolean getRepAssetMetaForReplication(RMReplicatableAsset assetIn) throws RMDataNotFoundException {
		String sql = null;
		int objServerId = 0;
		short remServerId = assetIn.getRemoteServerId();
		String DBObjId   = assetIn.getItemId();
		short DBVersion  = assetIn.getVersion();
		short DBLibSrvId = assetIn.getLibraryServerId();
		int DBCollId     = assetIn.getCollectionId();

		int repSize = -1;
		int repStgcId = -1;
		int repMgtcId = -1;
		short repObjServId = -1;
		short repTgtStgId = -1;
		int repCollId   = -1;
		String repReplicType = null; 
		String repCollName = assetIn.getRemoteCollName();
	
		try {
			boolean alreadyConnected = false;
			if (!isConnected()){
				alreadyConnected = connect();
			} else {
				alreadyConnected = true;
			}
			if (alreadyConnected){
				con.setAutoCommit(false);
				log.trace("getRepAssetMetaForReplication: " + assetIn.getItemId()+ " "+
								   assetIn.getLibraryServerId()+ " "
								+ assetIn.getVersion() +" "
								+ DBCollId +" "
								+ repCollName + " "
								+ remServerId);
			
				// FOR UPDATE OF REP_REPLICATETYPE locks the matched row until the transaction
				// ends. Because autocommit is off and the cursor is handed to the asset, the lock
				// outlives this call. completeReplication ends it with a commit; every failure
				// path ends it with a rollback.
				sql="SELECT REP_LIBRARYID ,   REP_LIBRARYID,   REP_ITEMID,   REP_VERSION,   REP_COLLID,  REP_COLLNAME,  REP_OBJSERVERID,  REP_REPLICATETYPE,  REP_SIZE,  REP_UPDATEDATE  FROM RMREPLICATION WHERE REP_ITEMID=?" +
													" AND REP_VERSION=" + DBVersion +
													" AND REP_LIBRARYID=" + DBLibSrvId +
													" AND REP_COLLID=" + DBCollId +
													" AND REP_OBJSERVERID=" + remServerId + 
													" AND REP_COLLNAME=?" +
													" FOR UPDATE OF REP_REPLICATETYPE";
				PreparedStatement stmt = con.prepareStatement(sql);
				stmt.setString(1, DBObjId);
				// REP_COLLNAME is compared with the XML-escaped name, so the column is expected to
				// hold the escaped form. The value read back replaces the caller's name and is
				// later passed to getCollectionID.
				stmt.setString(2, XMLencoder.escape(repCollName));

				ResultSet rs = stmt.executeQuery();
				if (!rs.next()){
					//Job is not in the replication table 

					log.trace("getRepAssetMetaForReplication: datastore executed read asset but data not found for query "+sql);
					
					stmt.close();
					
					con.rollback();
					throw new RMDataNotFoundException();

				} else {
				
					((Category)log).debug("getRepAssetMetaForReplication setting rs cursor "+ rs.getCursorName());
					// The asset now owns the open cursor and statement, and closeReplicate closes
					// them. Closing them here would lose the positioned row that the lock refers
					// to.
					assetIn.setResultSet(rs);
					assetIn.setStatement(stmt);
					repReplicType = rs.getString("REP_REPLICATETYPE");

					repObjServId = rs.getShort("REP_OBJSERVERID");
					repCollName = rs.getString("REP_COLLNAME");
					assetIn.setReplicateType(repReplicType);
					assetIn.setRepCollName(repCollName);
					assetIn.setRepObjserverId(repObjServId);
					assetIn.setRepUpdateDate(rs.getTimestamp("REP_UPDATEDATE"));
					assetIn.setRepSize((long)rs.getLong("REP_SIZE"));
					((Category)log).debug("objId "+ repObjServId);

					// The query filters on REP_OBJSERVERID = remServerId, so this branch depends
					// only on the remote server id the caller set. Only rows with id 0 get target
					// storage and management classes resolved.
					if (repObjServId == 0){

						repCollId = getCollectionID(repCollName);
						assetIn.setRepCollectionId(repCollId);

						repMgtcId = findMgtClassIDByCollID(repCollId);
						// The ids are narrowed to short for these lookups. For example, a
						// management class id of 40000 would become -25536.
						repStgcId = findStgClassIDByMgtClassID((short)repMgtcId);
						((Category)log).debug("repscid "+ repStgcId);
						// Returning false here rolls back, which releases the row lock. The asset
						// still references the closed result set and statement, so a later
						// closeReplicate closes them again, and JDBC treats that as a no-op.
						if (!isDeviceManagerEnabled(getDeviceManagerId((short)repStgcId))){
							((Category)log).warn("device manager disabled");
							rs.close();
							stmt.close();
							con.rollback();
							return false;
						}
						assetIn.setTargetStorageClassId((short)repStgcId);
						assetIn.setTargetManagementClassId((short)repMgtcId);
						repTgtStgId = getStorageGroupId((short)repStgcId);
						assetIn.setTargetStorageGroupId(repTgtStgId);
						String dmClassName = getDeviceManagerClassName((short)getDeviceManagerId((short)repStgcId));
						assetIn.setTargetDeviceManager(dmClassName);
					} else {
						assetIn.setRepObjserverId(repObjServId);
						assetIn.setRepCollName(repCollName);
					} 
				}
			}
			return true;
		} catch (SQLException e) {
			((Category)log).error("getRepAssetMetaForReplication: " + e.getMessage()
			+ "  " + e.getErrorCode(), e);
			try{
				con.rollback();
			} catch (SQLException e1) {
				((Category)log).error("getRepAssetMetaForReplication: " + e1.getMessage()
				+ " " + e1.getErrorCode(), e1);
			}
			throw new RMDataNotFoundException();
		} catch (Exception e) {
			((Category)log).error(e);
			try{
				con.rollback();
			} catch (SQLException e1) {
				((Category)log).error("getRepAssetMetaForReplication: " + e1 
				+ " " + e1.getErrorCode(), e1);
			}
			throw new RMDataNotFoundException();
		}
	}
	
	
	/**
	 * Find replication asset meta data about the item to replicate delete, using item id, version, library id and coll id.
	 * Set the meta data in the RMReplicatableAsset object; the result set and statement stay open
	 * in the asset for the row locked for update.
	 */
	public boolean getRepAssetMetaForReplicDelete(RMReplicatableAsset assetIn) throws RMDataNotFoundException {
		String sql = null;
		int objServerId = 0;
		String DBObjId   = assetIn.getItemId();
		short DBVersion  = assetIn.getVersion();
		short DBLibSrvId = assetIn.getLibraryServerId();
		int DBCollId     = assetIn.getCollectionId();

		int repSize = -1;
		String repReplicType = null; 
		String sPlay = null;
	
		try {
			boolean alreadyConnected = false;
			if (!isConnected()){
				alreadyConnected = connect();
			} else {
				alreadyConnected = true;
			}
			if (alreadyConnected){
				con.setAutoCommit(false);
				log.trace("getRepAssetMetaForReplicaDelete: " + assetIn.getItemId()+ " "+
								   assetIn.getLibraryServerId()+ " "
								+ assetIn.getVersion()); 
			
			
				// There is no collection-name or server filter, so several rows can match. Only
				// the first row's replicate type is read, and the cursor stays open in the asset.
				sql="SELECT REP_LIBRARYID ,   REP_LIBRARYID,   REP_ITEMID,   REP_VERSION,   REP_COLLID,  REP_COLLNAME,  REP_OBJSERVERID,  REP_REPLICATETYPE,  REP_SIZE,  REP_UPDATEDATE  FROM RMREPLICATION WHERE REP_ITEMID=?" +
													" AND REP_VERSION=" + DBVersion +
													" AND REP_LIBRARYID=" + DBLibSrvId +
													" AND REP_COLLID=" + DBCollId +
													" FOR UPDATE OF REP_REPLICATETYPE" ;
				PreparedStatement stmt = con.prepareStatement(sql);
				stmt.setString(1, DBObjId);

				ResultSet rs = stmt.executeQuery();
				if (!rs.next()){
					//Job is not in the replication table 

					log.trace("getRepAssetMetaForReplicaDelete: datastore executed read asset but data not found for query "+sql);
					
					
					rs.close();
					stmt.close();
					
					con.rollback();
					throw new RMDataNotFoundException(); 

				} else {
				
					((Category)log).debug("getRepssetMetaForReplicaDelete setting rs cursor "+ rs.getCursorName());
					assetIn.setResultSet(rs);
					assetIn.setStatement(stmt);
					repReplicType = rs.getString("REP_REPLICATETYPE");
					
					assetIn.setReplicateType(repReplicType);
					
				}
			}
			return true;
		} catch (SQLException e) {
			((Category)log).error("getRepAssetMetaForReplicaDelete: " + e.getMessage()
			+ "  " + e.getErrorCode(), e);
			try{
				con.rollback();
			} catch (SQLException e1) {
				((Category)log).error("getRepAssetMetaForReplicaDelete: "
				+ " " + e1.getErrorCode(), e1);
			}
			throw new RMDataNotFoundException();
		} catch (Exception e) {
			((Category)log).error(e);
			try{
				con.rollback();
			} catch (SQLException e1) {
				((Category)log).error("getRepAssetMetaForReplicaDelete: " + e1 
				+ " " + e1.getErrorCode(), e1);
			}
			throw new RMDataNotFoundException();
		}
	}
	
	
	
	/**
	 * @return boolean
	 * This method completes a replication process for an object by 
	 * * -> updating the replication table flag REP_REPLICATETYPE to L 
	 */
	public boolean completeReplication(RMReplicatableAsset asset){
		String sql = null; //for Update statement
		try {
			// This matches every replication row for the item version in this collection, whatever
			// its REP_COLLNAME or REP_OBJSERVERID, so all of them become 'L'. The commit releases
			// the lock taken by getRepAssetMetaForReplication, and only after that is the held
			// cursor closed.
			sql =  "UPDATE RMREPLICATION " +
					" SET REP_REPLICATETYPE ='" + "L" +
					"' WHERE REP_LIBRARYID = " + asset.getLibraryServerId() + 
					" AND REP_ITEMID = ?" + 
					" AND REP_VERSION =" + asset.getVersion() + 
					" AND REP_COLLID = " + asset.getCollectionId();
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, asset.getItemId());
			((Category)log).debug(sql);
			stmt.executeUpdate();
			stmt.close();
			con.commit();
			
			closeReplicate(asset);
			log.trace("completeReplicate: returning true");
			return true;	
		} catch (SQLException e) {
			((Category)log).error("completeReplicate:  "  + e.getMessage(), e);
			// On failure the cursor kept in the asset is not closed here, so the caller still has
			// to call closeReplicate.
			try{
				con.rollback();
			} catch (SQLException e1) {
				((Category)log).error("completeReplicate:  "  + e1.getMessage() + " " +e1.getErrorCode(), e1);
			}
		} catch (Exception e) {
			
			((Category)log).error("completeRelicate: " + e, e);
			try{
				con.rollback();
			} catch (SQLException e1) {
				((Category)log).error("completeReplicate: "  + e1.getMessage() + " " + e1.getErrorCode(), e1);
			}
		}
		log.trace("completeReplicate: returning false");
		return false;
	}

	/**
	 * This method closes the result set and the statement kept in the asset.
	 */
	public void closeReplicate(RMReplicatableAsset asset){

		log.trace("enter closeReplicate");
		try {
			ResultSet rs = asset.getResultSet();
			Statement stmt = asset.getStatement();
			if (rs != null)
				rs.close();
			if (stmt != null)
				stmt.close();

		} catch (SQLException e) {
			((Category)log).warn("closeReplicate: " + e.getMessage(), e);
		}
	}
	/**
	 * @return boolean
	 * This method completes a replication process for an object by 
	 * * -> delete the replication record 
	 */
	public boolean completeReplicationDone(RMReplicatableAsset asset){
		String sql = null; //for Delete statement
		try {
			// This removes every replication row for the item version in the collection and
			// commits at once. It does not touch the cursor kept in the asset.
			sql =  "DELETE" +
					" FROM RMREPLICATION " +
					" WHERE REP_LIBRARYID = " + asset.getLibraryServerId() + 
					" AND REP_ITEMID = ?" + 
					" AND REP_VERSION =" + asset.getVersion() + 
					" AND REP_COLLID = " + asset.getCollectionId() ;
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, asset.getItemId());
			((Category)log).debug(sql);
			stmt.executeUpdate();
			stmt.close();
			con.commit();
			return true;	
		} catch (SQLException e) {
			((Category)log).error(e.getMessage(), e);
			return false;
		} 
	}
	/**
	 * Put the target server and the library server information into the asset.
	 * Returns false when the target server is not found.
	 */
	public boolean queryRepTargetServerInfo(short tgtPrimServerId, RMReplicatableAsset assetIn) {
	    // The result reflects only whether the target server was found.
	    boolean result = false;
		
		try {
			result = queryServer(tgtPrimServerId);
			if (!result){
				((Category)log).debug("queryTargetServerInfo: returning " + result);
		    	return (result);
			}
			//Put the target server information in the asset
		    
		    assetIn.setTargetPort(port);
		    assetIn.setTargetServerName(serverHostName);
		    assetIn.setTargetServerDBName(serverDBName);
		    assetIn.setTargetPlatform(schema);
		    assetIn.setTargetServerPath(path);
		    assetIn.setTargetServerUserId(vcuID);
		    assetIn.setTargetServerPassword(vcPW);
		    assetIn.setTargetServerProtocol(protocol);
		    assetIn.setTargetServerType(serverType);

			//query the libSrv where asset is stored
			if (!queryServer(assetIn.getLibraryServerId())){
				((Category)log).error("queryTargetServerInfo: data not found for library server id "+assetIn.getLibraryServerId() );
				con.rollback();
				throw new RMDataNotFoundException();
			}
			assetIn.setLibraryServerName(serverDBName);
		    assetIn.setLibraryServerSchema(schema);
		    assetIn.setLibraryServerHostName(serverHostName);
		    assetIn.setLibraryServerPort(port);
		}catch (SQLException e) {
			((Category)log).error("queryTargetServerInfo: " + e.getMessage() + "  " + e.getErrorCode(), e);
		} catch (Exception e1) {
			((Category)log).error("queryTargetServerInfo: "  + e1.getMessage(), e1);
		}
		return result;
}
	/**
	 * Find the cycle time for the auto Replicator
	 */
	public short getReplicatorCycleTime() {
		String sql = null;
		short cycleTime = 0;
		ResultSet rs = null;
		try {
			if (!isConnected())
				connect();

			Statement stmt = con.createStatement();
			sql = "SELECT  CTL_REPLICATECYCLE " +
				" FROM RMCNTL " +
				" WHERE CTL_CONFIGACTIVE=" + "'" + "Y" +"'" ;
			log.trace("getReplicatorCycleTime: query string : " + sql);
			rs = stmt.executeQuery(sql);
			// If several active control rows exist, the last one wins. With none, or on any
			// exception, the cycle time returned is 0.
			while (rs.next()){
				cycleTime = rs.getShort("CTL_REPLICATECYCLE");
			}
			rs.close();
			stmt.close();
			return cycleTime;
		}catch(SQLException e) {
			((Category)log).debug(e.getMessage());
			((Category)log).error("getMigratorCycleTime: exception " + e.getMessage() + " "
								  + e.getErrorCode(), e);
		}catch(Exception e1) {
			((Category)log).error("getMigratorCycleTime: exception " + e1, e1);
		}
		return cycleTime;
	}

	
}

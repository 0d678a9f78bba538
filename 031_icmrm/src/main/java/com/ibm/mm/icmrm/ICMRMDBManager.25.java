package com.ibm.mm.icmrm;
import com.ibm.mm.icmrm.util.XMLencoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class ICMRMDBManager implements ICMRMConstant, ARConstants, RMTxManager {
	private Connection con = null;
	String userInfo = "";
	String userToken = "";
	String userName = "";
	ResultSet assetResultSet;
	PreparedStatement assetStatement;
	ICMRMConfiguration config = null;

	public String path = null;
	public String serverHostName = null;
	public String protocol = null;
	int port = 0;
	public String schema = null;

	public void getCacheAssetMeta(RMLanCacheAsset asset, boolean lock) throws RMDataNotFoundException {

		log.trace("LanCache entering getCacheAssetMeta");
		try {
			// Get new connection if necessary
			boolean checkConWorked = true;
			if (!isConnected()) {
				checkConWorked = connect();
			}

			// If the connection cannot be made, the method returns without touching the asset and
			// without throwing.
			if (checkConWorked) {
				assetResultSet = null;
				boolean assetFound = false;
				log.debug(
						"getAssetMeta " + asset.getItemId() + " " + asset.getLibraryServerId() + " "
								+ asset.getVersion() + " " + asset.getCollectionId());

				// With lock set, the FOR UPDATE query holds the row until the caller commits or
				// rolls back. The result set and statement stay open in the fields for that time.
				if (lock == false) {
					log.debug("LanCache in getCacheAssetMeta no lock");
					assetStatement = con.prepareStatement(
							"SELECT OBJ_LIBRARYID, OBJ_MGTCLASSID, OBJ_ITEMID, OBJ_VERSION, OBJ_STGCLASSID, OBJ_ATTRIBUTES, OBJ_RETENTION, OBJ_VOLUMEID, OBJ_STAGEDVOLUMEID, OBJ_PATH, OBJ_STATUS, OBJ_SIZE, OBJ_CREATEDATE, OBJ_REFERENCEDDATE, OBJ_UPDATEDATE, OBJ_ACTIONDATE, OBJ_MGTCLASSDATE, OBJ_STGCLASSDATE, OBJ_PLAYSTATUS, OBJ_VOLSTATUS, OBJ_ORGFILENAME, OBJ_FILENAME, OBJ_MIMETYPE FROM RMOBJECTS WHERE OBJ_ITEMID= ?" + " AND   OBJ_VERSION= ?" + " AND   OBJ_LIBRARYID= ?" + " AND   OBJ_COLLECTIONID=?");
					assetStatement.setString(1, asset.getItemId());
					assetStatement.setShort(2, asset.getVersion());
					assetStatement.setShort(3, asset.getLibraryServerId());
					assetStatement.setInt(4, asset.getCollectionId());
					assetResultSet = assetStatement.executeQuery();

				}// end of if

				else// we are going to lock the row
				{
					log.debug("LanCache in getCacheAssetMeta  lock");
					assetStatement = con.prepareStatement(
							"SELECT OBJ_LIBRARYID, OBJ_MGTCLASSID, OBJ_ITEMID, OBJ_VERSION, OBJ_STGCLASSID, OBJ_ATTRIBUTES, OBJ_RETENTION, OBJ_VOLUMEID, OBJ_STAGEDVOLUMEID, OBJ_PATH, OBJ_STATUS, OBJ_SIZE, OBJ_CREATEDATE, OBJ_REFERENCEDDATE, OBJ_UPDATEDATE, OBJ_ACTIONDATE, OBJ_MGTCLASSDATE, OBJ_STGCLASSDATE, OBJ_PLAYSTATUS, OBJ_VOLSTATUS, OBJ_ORGFILENAME, OBJ_FILENAME, OBJ_MIMETYPE FROM RMOBJECTS WHERE OBJ_ITEMID= ?" + " AND   OBJ_VERSION= ?" + " AND   OBJ_LIBRARYID= ?" + " AND   OBJ_COLLECTIONID=? FOR UPDATE OF OBJ_REFERENCEDDATE");
					assetStatement.setString(1, asset.getItemId());
					assetStatement.setShort(2, asset.getVersion());
					assetStatement.setShort(3, asset.getLibraryServerId());
					assetStatement.setInt(4, asset.getCollectionId());
					assetResultSet = assetStatement.executeQuery();

				}// end of else

				while (assetResultSet.next())// LanCache only expects one row
				{
					assetFound = true;// only expect one row out of the table for catalog data
										// object
					log.debug("LanCache in getCacheAssetMeta found row");

					// compiling asset meta from data
					// base result set

					asset.setFileName(assetResultSet.getString("OBJ_FILENAME"));
					asset.setMimeType(assetResultSet.getString("OBJ_MIMETYPE"));
					asset.setStagedVolumeId(assetResultSet.getInt("OBJ_STAGEDVOLUMEID"));
					asset.setSize(assetResultSet.getLong("OBJ_SIZE"));
					asset.setStatus(assetResultSet.getString("OBJ_STATUS"));
					asset.setUpdateDate(assetResultSet.getTimestamp("OBJ_UPDATEDATE"));

					log.debug("LanCache in getCacheAssetMeta found row and asset set");
					if (lock == false)
						// we were not expecting a lock
					{
						// Closed only on the unlocked path. A locked read leaves them open so the
						// row lock stays with the caller's transaction.
						assetResultSet.close();
						assetStatement.close();
					} // end if

					log.debug("LanCache in getCacheAssetMeta found row and ready to return with asset.updatedate: "
							+ asset.updateDate);
					// Returns after the first row. The item id, version, library and collection
					// are expected to match a single row.
					return;

				}// end while

				if (assetFound == false)// result set was valid, just don't have any rows
				{
					log.debug(
							"LanCache in getCacheAssetMeta datastore executed read asset but data not found");
					con.rollback();
					Object[] args = new Object[3];
					args[0] = asset.getItemId();
					args[1] = asset.getLibraryServerName();
					args[2] = new Short(asset.getVersion());

					String RMMsg = asset.getResources().getMessage("OBJECT_NOT_FOUND", args);
					asset.setOrderMessage(RMMsg);
					asset.setOrderRC(asset.getResources().getNumber("OBJECT_NOT_FOUND"));
					// This throw is inside the try, so the generic handler below catches it, rolls
					// back again and throws a new RMDataNotFoundException with no message. Callers
					// read the text from the asset's order message and return code, which are
					// already set.
					throw new RMDataNotFoundException(RMMsg);
				} // end if

			}// end if

		} catch (SQLException sqlE) {
			log.error(sqlE.getMessage());
			log.error("SQL Error: " + sqlE.getErrorCode());
			try {
				con.rollback();
			} catch (SQLException re) {
				log.error("rollback failure");
				log.error("SQL Error: " + re.getErrorCode());
				log.error(re);
			}
			log.error("LanCache in getCacheAssetMeta issue error msg 1");
			Object[] args = new Object[3];
			args[0] = asset.getItemId();
			args[1] = asset.getLibraryServerName();
			args[2] = new Short(asset.getVersion());

			String RMMsg = asset.getResources().getMessage("OBJECT_NOT_FOUND", args);
			asset.setOrderMessage(RMMsg);
			asset.setOrderRC(asset.getResources().getNumber("OBJECT_NOT_FOUND"));
			throw new RMDataNotFoundException(RMMsg);

		} catch (Exception e) {
			log.error(e, e);
			try {
				// rollback the open transaction
				con.rollback();
			} catch (SQLException re) {
				log.error("rollback failure after exception");
				log.error("SQL Error: " + re.getErrorCode());
				log.error(re);
			}
			log.error("LanCache in getCacheAssetMeta issue error msg 2");
			Object[] args = new Object[3];
			args[0] = asset.getItemId();
			args[1] = asset.getLibraryServerName();
			args[2] = new Short(asset.getVersion());

			// No order message or return code is set on this path, and the exception carries no
			// text.
			throw new RMDataNotFoundException();
		}

	}// end getCacheAssetMeta

	/**
	 * Delete meta data of one cache asset
	 */
	public boolean deleteCacheMeta(RMLanCacheAsset asset) throws RMDataNotFoundException {

		int res = -1;
		boolean result = false;
		try {
			// get new connection
			if (!isConnected()) {
				result = connect();
			} else
				result = true;

			// delete the asset
			PreparedStatement pst = con.prepareStatement("DELETE FROM RMOBJECTS " + " WHERE OBJ_ITEMID=?"
					+ " AND   OBJ_VERSION=" + asset.getVersion() + " AND   OBJ_LIBRARYID="
					+ asset.getLibraryServerId() + " AND   OBJ_COLLECTIONID=" + 0);
			pst.setString(1, asset.getItemId());
			res = pst.executeUpdate();

			// Commits only when a row was removed, so a missing row leaves the transaction as it
			// was. The method still returns true.
			if (res == 0) {
				log.debug("deleteCacheMeta: the were no Cache meta to delete !!");
			} else {
				con.commit();
				log.debug("deleteCacheMeta: " + res + " cache row deleted !" + " <OBJ_ITEMID> "
						+ asset.getItemId());
			}

			pst.close();
			result = true;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		// This is false only when an exception was thrown.
		return result;
	}

	public boolean queryLanCacheOwningRMServer (String owningServerName) {
		try {
			String queryStmt = "SELECT SVR_PROTOCOL, SVR_HOSTNAME, SVR_PORT," +
												 "SVR_SCHEMA, SVR_PATH " +
							   "FROM RMSERVER " +
							   "WHERE LCASE(SVR_SERVERNAME) = ?" +
							   " AND LCASE(SVR_SERVERTYPE) = 'rm'";
			PreparedStatement stmt = con.prepareStatement(queryStmt);
			stmt.setString(1, owningServerName.toLowerCase());
			log.debug("queryServer: " + queryStmt);
			ResultSet resultSet = stmt.executeQuery();
			if (resultSet.next()) {
				// The public connection fields are filled only when a row is found. Otherwise they
				// keep their earlier values.
				protocol = resultSet.getString(1).trim();
				serverHostName = resultSet.getString(2).trim();
				// The port column is read as a short and widened into the int field.
				port = resultSet.getShort(3);
				schema = resultSet.getString(4).trim();
				path = resultSet.getString(5).trim();
				resultSet.close();
				stmt.close();
				
				log.debug("queryLanCacheOwningRMServer: find the server info for " + owningServerName + 
						": " + protocol + " " + serverHostName + " " + port + " " + schema + " " + path + " ");
				return true;
			}
			else {
				resultSet.close();
				stmt.close();
				log.debug ("queryLanCacheOwningRMServer: data not found for query.");
			}
			
			return false;
			
		} 
		catch (SQLException sqle) {
			log.error(sqle, sqle);

		} 
		catch (Exception e) {
			log.error(e, e);
			
		}
		return false;
	}
	
	/**
	 * Returns the trimmed status, or null when no row matches or the query fails. No connection
	 * check is made first.
	 */
	public String queryLanCacheAssetStatus (RMLanCacheAsset asset) {
		String status = null;
		try {
			String queryStmt = "SELECT OBJ_STATUS " +                         
                               " FROM RMOBJECTS " +
                               " WHERE OBJ_ITEMID=?" +
                               " AND   OBJ_VERSION=" + asset.getVersion() +
                               " AND   OBJ_LIBRARYID=" + asset.getLibraryServerId() +
                               " AND   OBJ_COLLECTIONID=" + asset.getCollectionId();
			PreparedStatement stmt = con.prepareStatement(queryStmt);
			stmt.setString(1, asset.getItemId());

			log.debug("queryServer: " + queryStmt);
			ResultSet resultSet = stmt.executeQuery();
			if (resultSet.next()) {
				status = resultSet.getString(1).trim();
				resultSet.close();
				stmt.close();
				log.debug("queryLanCacheAccessStatus: the status for the asset is: " + status);
			}
			else {
				resultSet.close();
				stmt.close();
				log.debug ("queryLanCacheAccessStatus: data not found for query.");
			}
			
		}
		catch (SQLException sqle) {
			log.error(sqle, sqle);
		} 
		catch (Exception e) {
			log.error(e, e);
		}
		return status;
	}
	
	/**
	 * Writes a catalog row for the asset with collection 0, a 365-day retention and an expiry of
	 * 9999-12-31. File names are single spaces at this point. After the commit it returns "C", and
	 * it returns null on any failure.
	 */
	public String initCatalogResourceFromOwningRM(RMLanCacheAsset asset) {
		boolean checkConWorked;
		String orgFileName = " ";
		String fileName = " ", extth = " ";
		
		try {
			// Get new connection if necessary
			if (!isConnected())
				checkConWorked = connect();
			else
				checkConWorked = true;

			if (checkConWorked) {
				int retention = 365;
				Timestamp caDate = asset.getCreateDate();
				log.debug("Create date is: " + caDate);
				Timestamp uaDate = asset.getUpdateDate();
				Timestamp calendar = new Timestamp(System.currentTimeMillis());
				java.sql.Date expire = java.sql.Date.valueOf("9999-12-31");
				java.sql.Date delDate = new java.sql.Date(System.currentTimeMillis());
				java.sql.Date acDate = new java.sql.Date(System.currentTimeMillis());
				long fileSize = asset.getSize();
				log.debug("createResource: The following Resource was created !"
						+ "\n<RESOURCE>" + "\n <COLLECTIONID>  " + 0 + " </COLLECTIONID>"
						+ "\n <OBJECTNAME>    " + fileName + " </OBJECTNAME>  " + "\n <VERSION>       "
						+ asset.getVersion() + " </VERSION>   " + "\n <CREATED>       " + caDate
						+ " </CREATED>     " + "\n <UPDATED>       " + calendar + " </UPDATED> "
						+ "\n <SIZE>          " + asset.getSize() + " </SIZE> "
						+ "\n <ORGFNAME>      " + orgFileName + " </ORGFNAME>    "
						+ "\n <MIME>          " + asset.getMimeType() + " </MIME>        "
						+ "\n </RESOURCE>");
				// insert the resource metadata
				if (insertResourceMeta(con, asset.getLibraryServerId(),
						asset.getItemId(), asset.getVersion(), 0,
						(short) 1, (short) 1,
						(short) 1, retention, 1,
						1, "C", fileSize, caDate, uaDate,
						calendar, expire, delDate, acDate,
						"P", "V", fileName, orgFileName, extth, asset.getMimeType())) {
					con.commit();
					log.debug("createResource: The following Resource was created !"
							+ "\n<RESOURCE>" + "\n <COLLECTIONID>  " + 0 + " </COLLECTIONID>"
							+ "\n <OBJECTNAME>    " + fileName + " </OBJECTNAME>  "
							+ "\n <VERSION>       " + asset.getVersion() + " </VERSION>   "
							+ "\n <CREATED>       " + caDate + " </CREATED>     "
							+ "\n <UPDATED>       " + calendar + " </UPDATED> "
							+ "\n <SIZE>          " + asset.getSize() + " </SIZE> "
							+ "\n <ORGFNAME>      " + orgFileName + " </ORGFNAME>    "
							+ "\n <MIME>          " + asset.getMimeType() + " </MIME>        "
							+ "\n </RESOURCE>");
					return "C";

				}
				log.debug("createResource: creating resource meta failed, rolling back !!");
				con.rollback();
				return null;
			}
			log.debug("createResource: creating resource data failed, rolling back !!");
			con.rollback();
			return null;

		} catch (SQLException e) {
			log.debug("createResource: creating resource failed, rolling back !!");
			log.error(e, e);

		} catch (Exception e) {
			log.error(e.getMessage(), e);

		}
		return null;
	}
	
	/**
	 * Completes the row written by initCatalogResourceFromOwningRM. It sets status 'L' and stores
	 * the cache file name under collection 0.
	 */
	public boolean finalCatalogResourceFromOwningRM(RMLanCacheAsset asset)
	{
		PreparedStatement updStmt = null;
		String updateStr = null;
		int collectionId = 0;
		String resFileName = asset.getCacheFileName();
				
		boolean returnCode = false;
		
		try{
			// The result of connect is ignored, so a failed connect surfaces as an exception from
			// prepareStatement.
			if(!isConnected())
				connect();
			
			updateStr = "UPDATE RMOBJECTS " +
			       		"SET OBJ_STATUS = '" + "L" + "', " +
			       				 "OBJ_FILENAME = ?" +
			       		" WHERE OBJ_ITEMID= ? " +
			       		" AND OBJ_VERSION= " + asset.getVersion() +
				   		" AND OBJ_COLLECTIONID = " + collectionId +
				   		" AND OBJ_LIBRARYID = " + asset.getLibraryServerId();
			updStmt = con.prepareStatement(updateStr);
			// The file name is stored XML-escaped, so readers must unescape it.
			updStmt.setString(1, XMLencoder.escape(resFileName));
			updStmt.setString(2, asset.getItemId());
			log.debug(updateStr);
			updStmt.executeUpdate();
			
			updStmt.close();
			updStmt.close();
			
			// Commits even when no row matched. The return value only shows that no exception
			// occurred.
			con.commit();
			returnCode = true;
		}
		catch (SQLException e) {
			log.debug(e.getMessage());
			log.error(e, e);
			try {
				con.rollback();
			} catch (SQLException sqle) {
				log.debug("could not rollback");
				log.error(sqle, sqle);
			}
			returnCode = false;

		} catch (Exception e) {
			log.error(e.getMessage(), e);
			returnCode = false;
		}
		
		return returnCode;
	}
	
	public String getDBName(){
		String dbName = null;
		dbName = config.getProperty("DBUrl");
		
		// Keeps the text after the last colon and trims it. For example, "jdbc:db2:RMDB" gives
		// "RMDB". A URL with no colon is returned whole.
		dbName = dbName.substring(dbName.lastIndexOf(":") + 1).trim();
		return dbName;
	}
	
	/**
	 * True when at least one row for the class has DEV_ENABLE 'Y'. No rows or a failed query leave
	 * the default "N", so the result is false.
	 */
	public boolean isDeviceManagerEnabled(String className){
		String enabled = "N";
		try {
			
			// Get new connection if necessary
			if (!isConnected())
				connect();

			PreparedStatement stmt = null;
			stmt = con.prepareStatement("SELECT "
					+ "DEV_ENABLE " + "FROM RMDEVMGR WHERE DEV_CLASS = ?");
			// The class name is XML-escaped before the compare, so DEV_CLASS must hold the escaped
			// form.
			stmt.setString(1, XMLencoder.escape(className));

			ResultSet resultSet = stmt.executeQuery();
			while (resultSet.next()) {
				enabled = resultSet.getString("DEV_ENABLE");
				if(enabled.equals("Y"))
					break;
			}
			resultSet.close();
			stmt.close();

		} catch (SQLException sqlE) {
			log.error(sqlE.getMessage() + " " + sqlE.getErrorCode(), sqlE);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		
		log.debug("device manager: " + className + " enabled? " + enabled);
		
		if(enabled.equals("Y"))
			return true;
		else
			return false;	
	}
	
	public String getUserInfo(){
		return userInfo;
	}
	
	public String getUserToken(){
		return userToken;
	}
	
	public String getUserName(){
		return userName;
	}
	
	
	/**
	 * Loads a class by name and rethrows a missing class as NoClassDefFoundError, an unchecked
	 * error.
	 */
	static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}

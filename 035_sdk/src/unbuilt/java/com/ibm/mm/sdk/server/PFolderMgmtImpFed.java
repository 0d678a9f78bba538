/*
 * Stores federated folders in relational tables reached through the federated datastore's pooled
 * JDBC connections: one FAFEDFOLDER row per folder, one row in a per-entity FA_ table for its
 * attribute values, FAFEDFOLDERMAP rows for members and FAFEDPART rows for binary parts. Folder
 * and part operations start with a privilege check against the codes listed by the federated
 * handle. Most of those that take a folder id then confirm that the folder is public or owned by
 * the current user. SQL is assembled as text with quotes doubled by convert, except that part
 * content goes through prepared statements. Folder DDOs carry DKFolder and DKParts collections
 * whose tracked additions and removals updateFolder writes back.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKBlobFed;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDataObjectNotFound;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidXDOFed;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKTime;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAbstractEntityDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PFolderMgmtFed;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.sql.Types;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *
 *  Folder management extension of the federated datastore.
 *  Keeps federated folders, their members and their parts in the federated tables.
 */

public class PFolderMgmtImpFed implements PFolderMgmtFed, DKConstant, DKConstantFed, DKMessageIdFed
{

	//constructor
	public PFolderMgmtImpFed(dkDatastore ds) throws Exception
	{
		// The casts require a federated datastore and a federated definition; a different type
		// fails with ClassCastException before any other field is set.
		_ds = (DKDatastoreFed)ds;
		_dsDef = (DKDatastoreDefFed) _ds.datastoreDef();

		// The schema name prefixes every table in the SQL below, and the handle supplies the
		// privilege list read by hasPrivilege; if any step here throws, the schema name keeps its
		// field default and the remaining assignments are skipped.
		try {
			PDSImpFed dsImp;
			dsImp = (PDSImpFed) _ds.getExtension("PDSImpFed");
			_schemaName = dsImp.schemaName();
			_fedHandle = (PConnectHandleICM) _ds.handle("DSFED").handle();
		} catch (Exception e) {
                  //keep the default schema name
                }

		_extName = "PFolderMgmtImpFed";
	}

	public String getName() throws Exception
	{
		return _extName;
	}

	public void setName(String extenName) throws Exception
	{
		_extName = extenName;
	}


	/**
	 * Concatenates the per-entity results of getFolders(String) for every entity name in the
	 * definition, so it needs the same retrieve privilege and runs one retrieveFolder per
	 * accessible folder; an error for any entity aborts the whole call.
	 */
	public dkCollection getFolders() throws RemoteException, DKException, Exception
	{
		// get a list of all entities
		String[]  entities = _dsDef.listEntityNames();
		dkCollection colFolders = new DKSequentialCollection();

		for (int i=0; i<entities.length; i++) {
			// get list of folders for each entity
			dkCollection folders4Ent = getFolders(entities[i]);
			dkIterator   iterFolders = folders4Ent.createIterator();

			while (iterFolders.more()) {
				colFolders.addElement(iterFolders.next());
			}
		}
		return colFolders;
	}


	/**
	 * Lists the folders of one entity whose SECURITY is 0 or whose USERID is the current user,
	 * then fully loads each one through retrieveFolder. An entity name missing from the definition
	 * throws DKNotExistException with message 2411.
	 */
	public synchronized dkCollection getFolders(String entity) throws DKNotExistException, DKException, Exception
	{
		checkPrivilegeToRetrieveFolder();

		dkCollection colUserFolders   = new DKSequentialCollection();
		DKEntityDefFed entityDef      = (DKEntityDefFed)_dsDef.getEntity(entity);
		if (entityDef == null)
			throw new DKNotExistException(DKMessageFed.getMessage(2411) + ":" + entity);

		short entityId        = entityDef.getId();
		StringBuffer sql      = new StringBuffer();
		Connection conn       = null;
		Statement stmt        = null;
		ResultSet rs          = null;
		Vector vRetrieveDDO    = new Vector();

		try {
			conn = _ds.getConnection();
			stmt = conn.createStatement();
			sql.append("SELECT FEDFOLDERID FROM ")
			   .append(_schemaName)
		           .append(".FAFEDFOLDER WHERE FEDENTITYID = ")
			   .append(entityId)
			   .append(" AND (SECURITY = ")
			   .append(0)
			   .append(" OR USERID = '")
			   .append(_ds.userName())
			   .append("')");

			rs = stmt.executeQuery(sql.toString());
			// Only the folder id is read here; each DDO gets it in slot 0 of its pid, and loading
			// of attributes, members and parts waits until the connection has been returned.
			while (rs.next()) {
				// create a DDO from result set
				String sFedFolderID = rs.getString(1);
				dkDataObject ddo    = _ds.createDDO(entity, 2);
				DKPid pid = ddo.getPidObject();
				pid.setIdString(0, sFedFolderID);
				ddo.setPidObject(pid);
				vRetrieveDDO.addElement(ddo);
			}
			// Commits and returns the connection before the retrieveFolder calls, each of which
			// takes connections of its own.
			closeAll(conn, rs, stmt, 1);
		}
		catch (Exception e) {
			closeAll(conn, rs, stmt, 2);
			throw e;
		}
		finally {
			closeAll(conn, rs, stmt, 0);
		}

		// A folder that fails to load throws out of this loop, so the caller gets no partial
		// collection.
		int nTotal = vRetrieveDDO.size();
		for (int i=0; i < nTotal; i++) {
			DKDDO ddo = (DKDDO)vRetrieveDDO.elementAt(i);
			// retrieve the folder
			retrieveFolder(ddo);
			colUserFolders.addElement(ddo);
		}
		return colUserFolders;
	}


	/**
	 * Creates a new folder from a DDO. It assigns a fresh unique id to the DDO's pid, inserts the
	 * FAFEDFOLDER row and the entity's FA_ attribute row, then writes any members and parts the
	 * DDO already holds. The SQL runs on one connection, is committed together at the end and is
	 * rolled back on any exception. The returned pid carries the new id.
	 */
	public synchronized DKPid addFolder(DKDDO ddo) throws RemoteException, DKException, Exception
	{
		checkPrivilegeToAddFolder();

		DKAttrDefFed attr = null;
		DKPid pid         = null;
		StringBuffer sql  = new StringBuffer();
		Connection conn   = null;
		Statement stmt    = null;
		ResultSet rs      = null;
		String fedfolderID= null;
		String fedEntName = null;
		short fedEntId    = -1;
		pid               = ((dkDataObject)ddo).getPidObject();
		// Slot 0 of the pid holds the folder id; every later lookup reads it back through
		// getIdString(0).
		fedfolderID       = (String)PUtilFed._getUniqueId("FedFolder");
		pid.setIdString(0, fedfolderID);
		fedEntName        = pid.getObjectType();
		DKEntityDefFed fedEntDef = (DKEntityDefFed)_dsDef.getEntity(fedEntName);
		fedEntId            = fedEntDef.getId();

		// Maps attribute names to definitions so each data item's declared type picks its SQL
		// literal form; every data item other than DKFolder and DKParts must therefore be an
		// attribute of the entity.
		dkCollection attributes = fedEntDef.listAttrs();
		Hashtable attrNameHash  = new Hashtable();
		dkIterator iterAttr     = attributes.createIterator();

		while (iterAttr.more()) {
                	attr = (DKAttrDefFed)iterAttr.next();
			attrNameHash.put(attr.getName(), attr);
		}

		// prepare the SQL statement
		String folderName = (String)((DKDDOBase)ddo).getProperty(((DKDDOBase)ddo).propertyId("folder-name"));
		short security    = (short) ((Short)((DKDDOBase)ddo).getProperty(((DKDDOBase)ddo).propertyId("folder-security"))).shortValue();
		// Values are the entity id, folder id, name and security, then the current user with
		// CURRENT TIMESTAMP twice.
		sql.append("insert into ").append(_schemaName).append(".FAFEDFOLDER values (")
		   .append(fedEntId).append(", '").append(fedfolderID).append("', '")
		   .append(convert(folderName)).append("', ").append(security).append(", '").append(_ds.userName())
		   .append("', CURRENT TIMESTAMP, '").append(_ds.userName())
		   .append("', CURRENT TIMESTAMP)");

		try {
			conn = _ds.getConnection();
			stmt = conn.createStatement();
			int nRow = stmt.executeUpdate(sql.toString());
			sql.delete(0, sql.length());

			// The attribute row goes into FA_ plus the SQL form of the entity name; column names
			// and values are built in two parallel buffers so they stay in the same order.
			sql.append("INSERT INTO ")
			   .append(_schemaName)
			   .append(".FA_")
			   .append(PUtilFed.makeSQLName(fedEntName))
			   .append(" (FedFolderId");

			StringBuffer sValue = new StringBuffer(300);
			sValue.append(" VALUES ('")
			      .append(fedfolderID)
			      .append("'");

			// Data ids run from 1 to dataCount. Items whose data is Java null are left out of both
			// lists, while items flagged isNull are written as SQL NULL; DKFolder and DKParts are
			// collections handled below, not columns.
			for (short i=1; i<=(((DKDDOBase)ddo).dataCount()); i++) {
                       		if (((DKDDOBase)ddo).getData(i) != null) {
					String keyName = ((DKDDOBase)ddo).getDataName(i);
                                	boolean ok = (!keyName.equalsIgnoreCase("DKFolder"))&&(!keyName.equalsIgnoreCase("DKParts"));
					if (ok){
                       				short nAttrType = ((DKAttrDefFed)attrNameHash.get(keyName)).getType();
                       				//has an attribute
                       				sql.append(", ").append(PUtilFed.makeSQLName(keyName));
                       				boolean bValue = ((DKDDOBase)ddo).isNull(i);

                       				if (!bValue) {
                               				switch (nAttrType) {
                                       				// These type codes take String values, quoted with
                                       				// embedded quotes doubled: a value A'B is written as
                                       				// 'A''B'.
                                       				case 1:
                                       				case 2:
                                       				case 19:
                                       				case 119:
                                               				sValue.append(", '")
                                                       				.append(convert((String)((DKDDOBase)ddo).getData(i)))
                                                       				.append("'");
                                               				break;
                                       				// Date, time and timestamp values are quoted in the
                                       				// text form produced by their DK classes' toString.
                                       				case 7:
                                               				DKDate dkDate = (DKDate)((DKDDOBase)ddo).getData(i);
                                               				sValue.append(", '")
                                                       				.append(dkDate.toString())
                                                       				.append("'");
                                               				break;
                                       				case 8:
                                               				DKTime dkTime = (DKTime)((DKDDOBase)ddo).getData(i);
                                               				sValue.append(", '")
                                                       				.append(dkTime.toString())
                                                       				.append("'");
                                               				break;
                                       				case 9:
                                               				DKTimestamp dkTS = (DKTimestamp)((DKDDOBase)ddo).getData(i);
                                               				sValue.append(", '")
                                                       				.append(dkTS.toString())
                                                       				.append("'");
                                               				break;
                                       				// Any other type is appended unquoted through its
                                       				// toString, so numeric values land as SQL literals.
                                       				default:
                                               				sValue.append(", ")
                                                       				.append(((DKDDOBase)ddo).getData(i));
                                       				} // switch
                               			} // (!bValue)
                               			else { // null value for fixed type is null
                                       			sValue.append(", NULL");
                               			}
					} // not DKFolder or not DKParts
                       		} // ddo.getData(i) != null
			} // for each attribute of the DDO

			sql.append(") ")
		   	.append(sValue.toString())
		   	.append(")");
			nRow = stmt.executeUpdate(sql.toString());

			sql.delete(0, sql.length());
			sValue.delete(0, sql.length());
			short call_by_client = -1;

			// dataId returns 0 when the DDO has no DKFolder item, which skips member handling
			// entirely.
			short DKFolderDataId = ((DKDDOBase)ddo).dataId("DKFolder");
			if (DKFolderDataId != 0) {
				DKFolder folder =(DKFolder) ((DKDDOBase)ddo).getData(DKFolderDataId);
				if (folder != null) {
					if (((DKSequentialCollection)folder).cardinality() > 0) {
						dkIterator iterDDO = ((DKSequentialCollection)folder).createIterator();

						while (iterDDO.more()) {
							dkDataObjectBase dataObj = (dkDataObjectBase) iterDDO.next();

							// Only members with protocol 5 are cast to DKDDO and recorded; other
							// objects in the collection are passed over without error.
							if (dataObj.protocol() == 5) {
								DKDDO tDDO         = (DKDDO) dataObj; //ddo in folder
								DKPid tpid 	   = ((dkDataObject)tDDO).getPidObject();
								String sDataStore  = tpid.getDatastoreType();
								String srvName	   = tpid.getIdString(0);

								// Each member needs an item-type property holding a Short; the
								// same value is stored in its map row.
								call_by_client = (Short) ((DKDDOBase)tDDO).getProperty(((DKDDOBase)tDDO).propertyId("item-type"));
								int nEnd = 0;
								//-- a federated folder as member must exist

								if (sDataStore.equals("Fed") && call_by_client == 2){
									sql.append("SELECT FEDENTITYID FROM ")
									   .append(_schemaName).append(".FAFEDFOLDER WHERE FEDFOLDERID = '")
									   .append(convert(srvName)).append("'");
									rs = stmt.executeQuery(sql.toString());
									sql.delete(0, sql.length());
									while (rs.next()) {
										nEnd = rs.getInt(1);
									}
									if (nEnd == 0) {
										throw new DKException(DKMessageFed.getMessage(2688),
							 					2688);
									}
								}
								sql.delete(0, sql.length());
								_constructAddFolderMemberSQL(sql, fedfolderID, tDDO, fedEntId);
								nRow = stmt.executeUpdate(sql.toString());
								sql.delete(0, sql.length());

							}
						} // while iterDDO
						// Called once all members are written, the same step updateFolder takes
						// after applying the tracked lists.
						folder.deleteItemList();
					}
				}
			} // dkFolder add


			short DKPartsDataId = ((DKDDOBase)ddo).dataId("DKParts");

			if (DKPartsDataId != 0) {
				DKParts parts =(DKParts) ((DKDDOBase)ddo).getData(DKPartsDataId);
				if (parts != null) {
					dkIterator iterXDO = ((DKSequentialCollection)parts).createIterator();

					while (iterXDO.more()) {
						Object dataObj = iterXDO.next();

						if (dataObj != null) {
							// Parts must be XDOs with protocol 12; any other non-null entry throws
							// usage error 400 and rolls back the folder inserts already made.
							if (((dkDataObjectBase)dataObj).protocol() == 12 &&
								dataObj instanceof dkXDO) {
								dkXDO tXDO = (dkXDO) dataObj;
								// attach the part to the new folder
								DKPidXDOFed xpid = (DKPidXDOFed)tXDO.getPid();
								xpid.setFolderId(fedfolderID);
								tXDO.setPidObject(xpid);
								if (tXDO.getDatastore() != _ds)
									tXDO.setDatastore(_ds);
								tXDO.add();
							}
							else {
								throw(new DKUsageError((DKMessage.getMessage(400) +
										       " :" + dataObj.getClass().getName()), 400));
							}
						}
					} // while iterXDO
					parts.deleteItemList();
				}
			} // DKParts add
			// Commits the folder row, the attribute row and the member rows together.
			closeAll(conn, rs, stmt, 1);
		}
		catch (Exception e) {
			closeAll(conn, rs, stmt, 2);
			throw e;
		}
		finally {
			closeAll(conn, rs, stmt, 0);
		}

		return pid;
	}

	/*
	*  This method is to convert a sting with ' to sting with '' for sql statement
	*/
	String convert (String str) {
		if (str == null) {
			return str;
		}
		StringBuffer result = new StringBuffer();
		int nIdx = -1;
		nIdx = str.indexOf("\'");

		if (nIdx < 0) {
			return str;
		} else {
			// Each pass copies up to and including the next quote, adds another quote and
			// continues on the rest, so a trailing quote is doubled as well.
			while (nIdx >= 0) {
				result.append(str.substring(0, (nIdx + 1))).append("'");
				str = str.substring(nIdx + 1);
				nIdx = str.indexOf("\'");
			}
			result.append(str);
			return result.toString();
		}
	}

	/**
	 * Writes a loaded folder DDO back: security and modifier on FAFEDFOLDER, non-null attribute
	 * values on the FA_ row, then the member and part changes tracked since retrieval. The caller
	 * needs both update codes, and the folder must be public or the user's own, else message 2678.
	 * All statements share one connection and commit together; the folder-name property is read
	 * but not written.
	 */
	public synchronized void updateFolder(DKDDO ddo) throws DKException, Exception
	{
		checkPrivilegeToUpdateFolder();

		DKAttrDefFed attr   		   = null;
		DKPid pid         		   = ((dkDataObject)ddo).getPidObject();
		String fedFolderId         = pid.getIdString(0);

		if (!isFolderPublicOrIsOwnFolder(fedFolderId)) {
			throw new DKException(DKMessageFed.getMessage(2678), 2678);
		}

		StringBuffer sql 		   = new StringBuffer();
		Connection conn 		   = null;
		Statement stmt  		   = null;
		ResultSet rs    		   = null;
		String fedEntName          = pid.getObjectType();
		String folderName          = (String)((DKDDOBase)ddo).getProperty(((DKDDOBase)ddo).propertyId("folder-name"));
		short security             = (short) ((Short)((DKDDOBase)ddo).getProperty(((DKDDOBase)ddo).propertyId("folder-security"))).shortValue();
		// Only security values 0 and 1 are accepted; anything else throws usage error 303 before
		// any SQL runs.
		if (security != 0 && security != 1){
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		}
		DKEntityDefFed fedEntDef   = (DKEntityDefFed)_dsDef.getEntity(fedEntName);
		short fedEntId             = fedEntDef.getId();

		dkCollection attributes    = fedEntDef.listAttrs();
		Hashtable attrNameHash     = new Hashtable();
		dkIterator iterAttr        = attributes.createIterator();

		while (iterAttr.more()) {
			attr = (DKAttrDefFed)iterAttr.next();
			attrNameHash.put(attr.getName(), attr);
		}

		//update folder's security and modification info
		sql.append("UPDATE ")
			.append(_schemaName)
			.append(".FAFedFolder SET (SECURITY, FEDFDMODUID, FEDFDMODTS) = (")
			.append(security).append(", '")
			.append(_ds.userName())
			.append("', CURRENT TIMESTAMP) WHERE FedFolderId = '").append(convert(fedFolderId)).append("'");



			try {
				conn = _ds.getConnection();
				stmt = conn.createStatement();

                		int nRow = stmt.executeUpdate(sql.toString());
				sql.delete(0, sql.length());
				if (((DKDDOBase)ddo).dataCount() > 0) {
					sql.append("UPDATE ")
						.append(_schemaName)
						.append(".FA_")
						.append(PUtilFed.makeSQLName(fedEntName))
						.append(" SET ");
					// first controls comma placement; hasUpdate keeps the attribute UPDATE from
					// running when every data item is null, DKFolder or DKParts, which would leave
					// SET with no assignments.
					boolean first = true;
					boolean hasUpdate = false;

					for (short i=1; i<=(((DKDDOBase)ddo).dataCount()); i++) {
						Object valueObj = ((DKDDOBase)ddo).getData(i);
						if (valueObj != null) {
							String attrName = ((DKDDOBase)ddo).getDataName(i);
							boolean ok = (!attrName.equalsIgnoreCase("DKFolder"))&&(!attrName.equalsIgnoreCase("DKParts"));
							if (ok) {
								short nAttrType = ((DKAttrDefFed)attrNameHash.get(attrName)).getType();
								if (first) {
									sql.append(" ");
									first = false;
								}
								else
									sql.append(", ");
								sql.append(PUtilFed.makeSQLName(attrName));
								boolean bValue = ((DKDDOBase)ddo).isNull(i);

								if (!bValue) {
									switch (nAttrType) {
										case 1:
										case 2:
										case 19:
										case 119:
											// String values are trimmed after quote doubling,
											// unlike addFolder, so trailing spaces are not stored
											// on update.
											sql.append(" = '")
											.append((convert((String)valueObj)).trim())
											.append("'");
											break;
										case 7:
											DKDate dkDate = (DKDate)((DKDDOBase)ddo).getData(i);
											sql.append(" = '")
											.append(dkDate.toString())
											.append("'");
											break;
										case 8:
											DKTime dkTime = (DKTime)((DKDDOBase)ddo).getData(i);
											sql.append(" = '")
											.append(dkTime.toString())
											.append("'");
											break;
										case 9:
											DKTimestamp dkTS = (DKTimestamp)((DKDDOBase)ddo).getData(i);
											sql.append(" = '")
											.append(dkTS.toString())
											.append("'");
											break;
										default:
											sql.append(" = ")
											.append(valueObj);
									} // switch
								} // (!bValue)
								else { //null value for fixed type is null
									sql.append(" = NULL");
								}
								hasUpdate = true;
							} // not DKFolder or not DKParts
						} // ddo.getData(i) != null
					} // for each attribute of the DDO

					sql.append(" WHERE FedFolderId = '")
					.append(convert(fedFolderId))
					.append("'");
					if (hasUpdate)
						nRow = stmt.executeUpdate(sql.toString());
				} //updateAttrs
				sql.delete(0, sql.length());

				short DKFolderDataId = ((DKDDOBase)ddo).dataId("DKFolder");
				if (DKFolderDataId != 0) {
					DKFolder folder =(DKFolder) ((DKDDOBase)ddo).getData(DKFolderDataId);
					if (folder != null) {
						//apply the tracked member changes to the server
						Object[] listRemove = folder.listRemovedTracks();

						for (int i = 0; i < listRemove.length; i++) {
							_constructRemoveFolderMemberSQL(sql, fedFolderId, (DKDDO) listRemove[i]);
							nRow = stmt.executeUpdate(sql.toString());
							sql.delete(0, sql.length());
						}

						Object[] listAdded  = folder.listAddedTracks();

						for (int i = 0; i < listAdded.length; i++) {
							// Added members go through the same insert as in addFolder, so each
							// needs an item-type property.
							_constructAddFolderMemberSQL(sql, fedFolderId, (DKDDO) listAdded[i], fedEntId);
							nRow = stmt.executeUpdate(sql.toString());
							sql.delete(0, sql.length());
						}
						folder.deleteItemList();
					}
				} // dkFolder update


				short DKPartsDataId = ((DKDDOBase)ddo).dataId("DKParts");

				if (DKPartsDataId != 0) {
					DKParts parts =(DKParts) ((DKDDOBase)ddo).getData(DKPartsDataId);
					if (parts != null) {
						//apply the tracked part changes to the server
						Object[] listRemove = parts.listRemovedTracks();

						for (int i = 0; i < listRemove.length; i++) {
							dkDataObjectBase dataObj = (dkDataObjectBase) listRemove[i];

							if (dataObj != null) {
								if (((dkDataObjectBase)dataObj).protocol() == 12 &&
									dataObj instanceof dkXDO) {
									dkXDO tXDO = (dkXDO) dataObj;
									// attach the part to this folder
									DKPidXDOFed xpid = (DKPidXDOFed)tXDO.getPid();
									xpid.setFolderId(fedFolderId);
									tXDO.setPidObject(xpid);
									if (tXDO.getDatastore() != _ds) {
										tXDO.setDatastore(_ds);
									}
									tXDO.del();
								}
								else {
									throw(new DKUsageError((DKMessage.getMessage(400) +
											       " :" + dataObj.getClass().getName()), 400));
								}
							}
						}

						Object[] listAdded = parts.listAddedTracks();

						for (int i = 0; i < listAdded.length; i++) {
							dkDataObjectBase dataObj = (dkDataObjectBase) listAdded[i];
							if (dataObj != null) {
								if (((dkDataObjectBase)dataObj).protocol() == 12 &&
									dataObj instanceof dkXDO) {
									dkXDO tXDO = (dkXDO) dataObj;
									// attach the part to this folder
									DKPidXDOFed xpid = (DKPidXDOFed)tXDO.getPid();
									xpid.setFolderId(fedFolderId);
									tXDO.setPidObject(xpid);
									if (tXDO.getDatastore() != _ds) {
										tXDO.setDatastore(_ds);
									}
									tXDO.add();
								}
								else {
									throw(new DKUsageError((DKMessage.getMessage(400) +
											       " :" + dataObj.getClass().getName()), 400));
								}
							}
						}
						parts.deleteItemList();
					}
				} // DKParts update

				closeAll(conn, rs, stmt, 1);
			}
			catch (Exception e) {
				closeAll(conn, rs, stmt, 2);
				throw e;
			}
			finally {
				closeAll(conn, rs, stmt, 0);
			}

			return;

	}



	/**
	 * Deletes the folder's FAFEDFOLDER row in its own committed transaction, then removes the
	 * folder as a member from every folder whose map references its pid string.
	 */
	public synchronized void removeFolder(DKDDO ddo) throws DKException, Exception
	{
		checkPrivilegeToRemoveFolder();

		String fedFolderId  = ((dkDataObject)ddo).getPid().getIdString(0);
		if (!isFolderPublicOrIsOwnFolder(fedFolderId)) {
			throw new DKException(DKMessageFed.getMessage(2678), 2678);
		}

		Connection conn   = null;
		Statement stmt    = null;
		StringBuffer sql  = new StringBuffer(250);
		sql.append("DELETE FROM ").append(_schemaName).append(".FAFedFolder WHERE FedFolderId = '").append(convert(fedFolderId)).append("'");

		try {
			conn = _ds.getConnection();
			stmt = conn.createStatement();
			int nRow = stmt.executeUpdate(sql.toString());
			sql.delete(0, sql.length());
			closeAll(conn, null, stmt, 1);
		}
		catch (Exception e) {
			closeAll(conn, null, stmt, 2);
			throw e;
		}
		finally {
			closeAll(conn, null, stmt, 0);
		}

		// remove the folder from every folder that references it
		String sPidString = ((dkDataObject)ddo).getPidObject().pidString();
		dkCollection lst = listRefFolders(sPidString);
		dkIterator iterFolder = lst.createIterator();
		while (iterFolder.more()) {
			DKDDO tddo = (DKDDO) iterFolder.next();
			removeFromFolder(tddo, ddo);
		}

	}

	/**
	 * Fills the given DDO in place from one join of FAFEDFOLDER and the entity's FA_ table, then
	 * loads members and parts. Properties item-type, folder-name and folder-security are set or
	 * added, and each entity attribute becomes a data item with a type data property derived from
	 * its JDBC column type. No joined row, for example when the folder has no FA_ row, throws
	 * DKDataObjectNotFound with message 491.
	 */
	public synchronized DKDDO retrieveFolder(DKDDO ddo) throws DKException, Exception
	{
		checkPrivilegeToRetrieveFolder();

		DKAttrDefFed attr   = null;
		DKPid pid       	= ((dkDataObject)ddo).getPid();
		String fedFolderId  = pid.getIdString(0);

		if (!isFolderPublicOrIsOwnFolder(fedFolderId)) {
			throw new DKException(DKMessageFed.getMessage(2678), 2678);
		}

		StringBuffer sql   = new StringBuffer();
		Connection conn    = null;
		Statement stmt     = null;
		ResultSet rs       = null;
		String  objName    = null;
		//get fed table name
		objName            = pid.getObjectType();
		DKEntityDefFed fedEntDef = (DKEntityDefFed)_dsDef.getEntity(objName);
		short fedEntId = fedEntDef.getId();

		dkCollection attributes = fedEntDef.listAttrs();
		dkIterator iterAttr = attributes.createIterator();
		// Columns 1 and 2 are the folder name and security; entity attributes follow from column 3
		// in listAttrs order, and attrs keeps that order for reading them back.
		sql.append("SELECT A.DKFolder_name, A.security");
		int attrCount = attributes.cardinality();
		DKAttrDefFed[] attrs = new DKAttrDefFed[attrCount];
		int count = 0;

		while (iterAttr.more()) {
			sql.append(", B.");
			attr = (DKAttrDefFed)iterAttr.next();
			sql.append(PUtilFed.makeSQLName(attr.getName()));
			attrs[count++] = attr;
		}



		sql.append(" FROM ")
		.append(_schemaName)
		.append(".FAFedFolder A, ")
		.append(_schemaName)
		.append(".FA_")
		.append(PUtilFed.makeSQLName(objName))
		.append(" B WHERE A.FedFolderId = B.FedFolderId AND A.FedFolderId = '").append(convert(fedFolderId)).append("' AND (A.security = ").append(0).append(" OR A.userid = '").append(_ds.userName()).append("')");


		try {
			conn = _ds.getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql.toString());
			if (rs.next()) {
				//put those value into the input DKDDO
				short  ipropty_id = ((DKDDOBase)ddo).propertyId("item-type");
				if (ipropty_id > 0)
					((DKDDOBase)ddo).setProperty(ipropty_id, new Short((short)2));
				else
					((DKDDOBase)ddo).addProperty("item-type",  new Short((short)2));

    				ipropty_id = ((DKDDOBase)ddo).propertyId("folder-name");
				if (ipropty_id > 0)
					((DKDDOBase)ddo).setProperty(ipropty_id, rs.getString(1));
				else
					((DKDDOBase)ddo).addProperty("folder-name", rs.getString(1));

				ipropty_id = ((DKDDOBase)ddo).propertyId("folder-security");
				if (ipropty_id > 0)
					((DKDDOBase)ddo).setProperty(ipropty_id, new Short(rs.getShort(2)));
				else
					((DKDDOBase)ddo).addProperty("folder-security", new Short(rs.getShort(2)));

				int columnType        = 0;
				String columnName     = null;
				ResultSetMetaData rsm = null;
				boolean bNull         = false;
				String strValue       = "";
				int iValue            = 0;
				double fltValue       = 0.00;
				java.sql.Time    mtv  = null;
				java.sql.Date    mdv  = null;
				java.sql.Timestamp mdt= null;
				Object value          = null;
				Short  type           = null;
				rsm = rs.getMetaData();
				short dataid  = 0;
				// Attribute i is read from column 3 + i: with two attributes, the first comes from
				// column 3 and the second from column 4.
				for (int i=0; i < attrCount; i++) {
					// Missing data items are added, so the DDO ends with one item per entity
					// attribute.
					dataid = ((DKDDOBase)ddo).dataId(attrs[i].getName());
					if (dataid == 0) {
						dataid = ((DKDDOBase)ddo).addData(attrs[i].getName());
					}

					try {
						columnType = rsm.getColumnType(3 + i);
						columnName = rsm.getColumnName(3+i);
					}
					catch(Exception e) {
						rsm = null;
						closeAll(conn, rs, stmt, 2);
						throw new DKDatastoreAccessError(DKMessage.getMessage(394)
					       	                 + ":ResultSetMetaData.getColumnType() " + e.getMessage(),
					                         394);
					}

					// Maps the JDBC column type to a Java value and a type code stored in the
					// item's type data property; character, bit, tiny and decimal types come back
					// as trimmed strings, binary types as untrimmed strings, and SQL NULL as a
					// null value with the type code still set.
					switch(columnType) {
						case Types.BIT:
						case Types.TINYINT:
						case Types.LONGVARCHAR:
						case Types.CLOB:
						case Types.CHAR:
						case Types.VARCHAR:
						case Types.NUMERIC:
						case Types.DECIMAL:
						case Types.REAL:
							strValue = rs.getString(i + 3);
							bNull = rs.wasNull();
							if (bNull)
								value = null;
							else
								value = strValue.trim();
							type = new Short((short)1);
							break;
						case Types.LONGVARBINARY:
						case Types.BLOB:
						case Types.VARBINARY:
						case Types.BINARY:
                                                    strValue = rs.getString(i + 3);
                                                    bNull = rs.wasNull();
                                                    if (bNull)
                                                            value = null;
                                                    else
                                                            value = strValue;
                                                    type = new Short((short)1);
                                                    break;
						// For example an INTEGER column holding 42 gives an Integer 42 with type
						// code 4.
						case Types.INTEGER:
							iValue = rs.getInt(i + 3);
							bNull = rs.wasNull();
							if (bNull)
								value = null;
							else
								value = new Integer(iValue);
							type = new Short((short)4);
							break;
						case Types.SMALLINT:
							short sValue = rs.getShort(i + 3);
							bNull = rs.wasNull();
							if (bNull)
								value = null;
							else
								value = new Short(sValue);
							type = new Short((short)3);
							break;
						case Types.FLOAT:
						case Types.DOUBLE:
							fltValue = rs.getDouble(i + 3);
							bNull = rs.wasNull();
							if (bNull)
								value = null;
							else
								value = new Double(fltValue);
							type = new Short((short)10);
							break;
						case Types.DATE:
							mdv = rs.getDate(i + 3);
							bNull = rs.wasNull();
							if (bNull)
								value = null;
							else
								value = new DKDate(mdv);
							type = new Short((short)7);
							break;
						case Types.TIME:
							mtv = rs.getTime(i + 3);
							bNull = rs.wasNull();
							if (bNull)
								value = null;
							else
								value = new DKTime(mtv);
							type = new Short((short)8);
							break;
						case Types.TIMESTAMP:
							mdt = rs.getTimestamp(i + 3);
							bNull = rs.wasNull();
							if (bNull)
								value = null;
							else
								value = new DKTimestamp(mdt);
							type = new Short((short)9);
							break;
						default:
							strValue = rs.getString(i + 3);
							bNull = rs.wasNull();
							if (bNull)
								value = null;
							else
								value = strValue.trim();
							type = new Short((short)1);
							break;
					}
					((DKDDOBase)ddo).setData(dataid, value);

					short typeId1 = ((DKDDOBase)ddo).dataPropertyId(dataid, "type");
					if (typeId1 == 0) {
						typeId1 = ((DKDDOBase)ddo).addDataProperty(dataid, "type");
					}
					((DKDDOBase)ddo).setDataProperty(dataid, typeId1, type);
				}  // for
				closeAll(conn, rs, stmt, 1);
			} else {
				//not succeed ,should throw an exception
				closeAll(conn, rs, stmt, 2);
				throw new DKDataObjectNotFound(DKMessage.getMessage(491) + fedFolderId, 491);
			}
		}
		catch (Exception e) {
			closeAll(conn, rs, stmt, 2);
			throw e;
		}
		finally {
			closeAll(conn, rs, stmt, 0);
		}

		//retrieve content of the folder
		retrieveFolderContent(ddo);

		retrievePartsFromFolder(ddo);

		return ddo;
   	}

/**
  *  retrive the Parts from data table
  */
   private synchronized void retrievePartsFromFolder(DKDDO ddo) throws DKException, Exception
   {
		checkPrivilegeToRetrieveParts();

		String fedFolderId = ((dkDataObject)ddo).getPid().getIdString(0);
		if (!isFolderPublicOrIsOwnFolder(fedFolderId)) {
			throw new DKException(DKMessageFed.getMessage(2678), 2678);
		}

		StringBuffer sql         = new StringBuffer();
		Connection conn          = null;
		Statement stmt           = null;
		ResultSet rs             = null;
		Vector vRetrieveXDO      = null;

		DKParts   partsDDO       = null;
		short  ipropty_id        = ((DKDDOBase)ddo).dataId("DKParts");

		if (ipropty_id != 0)
			partsDDO = (DKParts) ((DKDDOBase)ddo).getData(ipropty_id);
		else {
			ipropty_id = ((DKDDOBase)ddo).addData("DKParts");
			((DKDDOBase)ddo).addDataProperty(ipropty_id, "type", new Short((short)1072));
			partsDDO = new DKParts ();
			((DKDDOBase)ddo).setData(ipropty_id, partsDDO);
		}
		// Clearing with tracking off discards earlier elements and tracked changes without
		// recording them as removals.
		partsDDO.setTracking(false);
		partsDDO.removeAllElements();
		partsDDO.deleteItemList();

		sql.append("SELECT FEDPARTNUM, FEDPARTSUBNUM, FEDPARTTYPE, FEDPARTCONTYPE, FEDPART FROM ")
	   	.append(_schemaName)
	   	.append(".FAFEDPART WHERE FEDFOLDERID = '")
	   	.append(convert(fedFolderId))
	   	.append("'");

		vRetrieveXDO = new Vector();

		try {
			conn = _ds.getConnection();
			stmt = conn.createStatement();
			rs   = stmt.executeQuery(sql.toString());

			while (rs.next()) {
				short partNum       = rs.getShort(1);
				short partSubNum    = rs.getShort(2);
				short fedPartType   = rs.getShort(3);
				String fedPartCon   = rs.getString(4);
				byte[] fedPart      = rs.getBytes(5);
				DKBlobFed xdo = new DKBlobFed(_ds);
				xdo.setMimeType(fedPartCon);
				xdo.setAffiliatedType(fedPartType);

				// A null or zero-length column value marks the blob null instead of storing an
				// empty array.
				if (fedPart == null || fedPart.length == 0)
					xdo.setNull();
				else
					xdo.setContent(fedPart);

				// The part pid records datastore type Fed, this datastore's name, the folder id
				// and the part and sub numbers, the same key retrieveXDO, updateXDO and deleteXDO
				// use to find the row.
				DKPidXDOFed xpid = new DKPidXDOFed();
				xpid.setDatastoreType("Fed");
				xpid.setDatastoreName(_ds.datastoreName());
				xpid.setFolderId(fedFolderId);
				xpid.setPartNumber(partNum);
				xpid.setPartSubNumber(partSubNum);
				xdo.setPidObject(xpid);
				partsDDO.addElement(xdo);
			}
			closeAll(conn, rs, stmt, 1);
			partsDDO.setTracking(true);
		} catch (Exception e) {
			closeAll(conn, rs, stmt, 2);
			throw e;
		} finally {
			closeAll(conn, rs, stmt, 0);
		}
   }


   /**
    * Rebuilds the DDO's DKFolder item from FAFEDFOLDERMAP: each map row's pid string becomes a
    * member DDO created for the member's datastore and item type, with the id string copied from
    * the stored pid. Rows are read into two vectors and the connection released before any DDO is
    * created. Tracking is switched on at the end, so later adds and removes on the collection are
    * recorded for updateFolder.
    */
   public synchronized DKFolder retrieveFolderContent(DKDDO ddo) throws DKException, Exception
   {
		checkPrivilegeToRetrieveFolderContent();

		String fedFolderId  = ((dkDataObject)ddo).getPid().getIdString(0);
		if (!isFolderPublicOrIsOwnFolder(fedFolderId)) {
			throw new DKException(DKMessageFed.getMessage(2678), 2678);
		}

		dkDataObjectBase folderObj = null;
		StringBuffer sql = new StringBuffer();
		Connection conn  = null;
		Statement stmt   = null;
		ResultSet rs     = null;
		DKFolder   folderDDO = null;
		short  ipropty_id = ((DKDDOBase)ddo).dataId("DKFolder");

		if (ipropty_id != 0)
			folderDDO = (DKFolder) ((DKDDOBase)ddo).getData(ipropty_id);
		else {
			ipropty_id = ((DKDDOBase)ddo).addData("DKFolder");
			((DKDDOBase)ddo).addDataProperty(ipropty_id, "type", new Short((short)1072));
			folderDDO = new DKFolder ();
			((DKDDOBase)ddo).setData(ipropty_id, folderDDO);
		}
		folderDDO.setTracking(false);
		folderDDO.removeAllElements();
		folderDDO.deleteItemList();

		sql.append("SELECT PIDSTRING, FEDFDMTYPE FROM ")
		   .append(_schemaName)
		   .append(".FAFEDFOLDERMAP WHERE FEDFOLDERID = '")
		   .append(convert(fedFolderId))
		   .append("'");
		Vector vPidStr = new Vector();
		Vector vFdmType = new Vector();

		try {
			conn = _ds.getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql.toString());
			DKPid tmpPid;

			while (rs.next()) {
				String sTmpPidStr = rs.getString(1);
				short  fedFdmType = rs.getShort(2);
				tmpPid      = new DKPid(sTmpPidStr);
				vPidStr.addElement(tmpPid);
				vFdmType.addElement(new Short(fedFdmType));
			}

			closeAll(conn, rs, stmt, 1);
		}
		catch (Exception e) {
			closeAll(conn, rs, stmt, 2);
			throw e;
		}
		finally {
			closeAll(conn, rs, stmt, 0);
		}

		String objType  = null;
		String dsName   = null;
		String dsType   = null;
		String partId   = null;
		int nTotal = vPidStr.size();

		for (int i=0; i < nTotal; i++) {
			DKPid tmpPid = (DKPid) vPidStr.elementAt(i);
			short fedFdmType = ((Short) vFdmType.elementAt(i)).shortValue();
			objType  = tmpPid.getObjectType();
			dsType   = tmpPid.getDatastoreType();
			dsName   = tmpPid.getDatastoreName();
			partId   = tmpPid.getIdString();
			folderObj = null;
			// Non-federated members come from the datastore matched by the pid's type and name
			// unless callbyClient has been called; in that mode a DDO is built straight from the
			// stored pid with only an item-type property.
			if (!dsType.equals("Fed")){
				if (!_fClient ) {
					folderObj = _ds.datastoreByServerNameAndQueue(dsType, dsName).createDDO(objType, fedFdmType);
				} else {
					folderObj = new DKDDO(tmpPid);
					((DKDDOBase)folderObj).addProperty("item-type",  new Short(fedFdmType));
				}
			} else {
				folderObj = (DKDDO)(_ds.createDDO(objType, fedFdmType));
			}
			// The id string from the stored pid is copied onto the new DDO's pid so the member
			// keeps its original identity.
			DKPid ddopid = (DKPid) ((dkDataObject)folderObj).getPidObject();
			ddopid.setIdString(partId);
			((dkDataObject)folderObj).setPidObject(ddopid);
			folderDDO.addElement(folderObj);
		}
		folderDDO.setTracking(true);

		return folderDDO;

   }

   /**
    * Inserts one map row for docs under the folder and mirrors it in the DDO's DKFolder
    * collection, creating that item if needed. The folder row's entity id must be nonzero, else
    * message 2688. The in-memory add runs with tracking off because the row is already written;
    * otherwise a later updateFolder would insert it a second time.
    */
   public synchronized void addToFolder(DKDDO ddo, DKDDO docs) throws DKException, Exception
   {
		checkPrivilegeToAddContentToFolder();

		String fedFolderId = ((dkDataObject)ddo).getPid().getIdString(0);

		if (!isFolderPublicOrIsOwnFolder(fedFolderId)) {
			throw new DKException(DKMessageFed.getMessage(2678), 2678);
		}
		StringBuffer sql = new StringBuffer();

		Connection conn  = null;
		Statement stmt   = null;
		ResultSet rs     = null;
		int nEnd         = 0;

		try {
			conn = _ds.getConnection();
			stmt = conn.createStatement();
			sql.append("SELECT FEDENTITYID FROM ")
				.append(_schemaName)
				.append(".FAFEDFOLDER WHERE FEDFOLDERID = '").append(convert(fedFolderId))
				.append("'");
            rs = stmt.executeQuery(sql.toString());

			// If several rows match, the last entity id read wins; no rows leave nEnd at 0.
			while (rs.next()) {
				nEnd = rs.getInt(1);
			}
			if (nEnd == 0) {
				//folder does not exist
				throw new DKException(DKMessageFed.getMessage(2688),  2688);
			}

			sql.delete(0, sql.length());

			// The map row is written and committed before the in-memory collection changes, so a
			// failed insert leaves the DDO as it was.
			_constructAddFolderMemberSQL(sql, fedFolderId, docs, nEnd);
			int nRow = stmt.executeUpdate(sql.toString());
			sql.delete(0, sql.length());

			closeAll(conn, rs, stmt, 1);
		} catch (Exception e) {
			closeAll(conn, rs, stmt, 2);
			throw e;
		} finally {
			closeAll(conn, rs, stmt, 0);
		}

		short    ipropty_id = ((DKDDOBase)ddo).dataId("DKFolder");
		DKFolder folder     = null;

		if (ipropty_id != 0)
			folder =(DKFolder) ((DKDDOBase)ddo).getData(ipropty_id);
		else {
			ipropty_id = ((DKDDOBase)ddo).addData("DKFolder");
			((DKDDOBase)ddo).addDataProperty(ipropty_id, "type", new Short((short)1072));
			folder = new DKFolder ();
			((DKDDOBase)ddo).setData(ipropty_id, folder);
		}

		//perform the changes
		folder.setTracking(false);
		folder.addElement(docs);
		folder.setTracking(true);
   }

   /**
    * Deletes the map row linking docs to the folder, matched by folder id and docs' pid string,
    * then drops the first element with the same pid string from the DDO's DKFolder collection if
    * it has one. Tracking is off during the in-memory removal for the same reason as in
    * addToFolder. Deleting a row that does not exist completes without error.
    */
   public synchronized void removeFromFolder(DKDDO ddo, DKDDO docs) throws DKException, Exception
   {
		checkPrivilegeToRemoveContentFromFolder();

		String fedFolderId = ((dkDataObject)ddo).getPid().getIdString(0);
		if (!isFolderPublicOrIsOwnFolder(fedFolderId)) {
			throw new DKException(DKMessageFed.getMessage(2678), 2678);
		}
		StringBuffer sql = new StringBuffer();
		Connection conn  = null;
		Statement stmt   = null;
		ResultSet rs     = null;

		try {
			conn = _ds.getConnection();
			stmt = conn.createStatement();

			_constructRemoveFolderMemberSQL(sql, fedFolderId, docs);
			int nRow = stmt.executeUpdate(sql.toString());

			sql.delete(0, sql.length());
			closeAll(conn, rs, stmt, 1);
		}
		catch (Exception e) {
			closeAll(conn, rs, stmt, 2);
			throw e;
		}
		finally {
			closeAll(conn, rs, stmt, 0);
		}

		short    ipropty_id = ((DKDDOBase)ddo).dataId("DKFolder");
		DKFolder folder     = null;
		String dkItemIdStringOdocs = ((dkDataObject)docs).getPid().pidString(); //to uniquely identify an object

		if (ipropty_id != 0) {
			folder =(DKFolder) ((DKDDOBase)ddo).getData(ipropty_id);

			if (folder != null) {
				folder.setTracking(false);
				dkIterator iterFolder = ((DKSequentialCollection)folder).createIterator();

				while (iterFolder.more()) {
					DKDDO dataObj = (DKDDO) iterFolder.next();
					String dkItemIdString = dataObj.getPid().pidString();
					if (dkItemIdStringOdocs.equals(dkItemIdString)) {
						// Removal goes through the iterator and the loop stops at once, so only
						// the first match is removed.
						folder.removeElementAt(iterFolder);
						break;
					}
				}

				folder.setTracking(true);
			}
		}
   }



   /**
    * Finds the folders that are public or owned by the current user and whose map rows hold the
    * given pid string, and returns DDOs carrying only each folder id, not retrieved. Entity ids
    * from the query become entity names through a table built from the definition; an id with no
    * entity throws DKNotExistException with message 2411.
    */
   public synchronized dkCollection listRefFolders(String pidstring) throws DKException, Exception
   {
		checkPrivilegeToRetrieveFolder();

		StringBuffer sql = new StringBuffer();
		Connection conn  = null;
		Statement stmt   = null;
		ResultSet rs     = null;
		Vector vFolders  = new Vector();

		try {
			conn = _ds.getConnection();
			stmt = conn.createStatement();
			// DISTINCT keeps a folder that maps the same pid string more than once from appearing
			// twice.
			sql.append("SELECT DISTINCT FEDENTITYID, A.FEDFOLDERID FROM ")
				.append(_schemaName)
				.append(".FAFEDFOLDER A, ")
				.append(_schemaName)
				.append(".FAFEDFOLDERMAP B WHERE A.FEDFOLDERID = B.FEDFOLDERID AND PIDSTRING = '")
				.append(convert(pidstring))
				.append("' AND (SECURITY = ").append(0).append(" OR USERID = '").append(_ds.userName()).append("')");


            		rs = stmt.executeQuery(sql.toString());

			while (rs.next()) {
				Object[] obj = new Object[2];
				obj[0] = new Integer(rs.getInt(1));
				obj[1] = rs.getString(2);
				vFolders.add(obj);
			}
			closeAll(conn, rs, stmt, 1);
		} catch (Exception e) {
			closeAll(conn, rs, stmt, 2);
			throw e;
		} finally {
			closeAll(conn, rs, stmt, 0);
		}

		dkCollection colAllEnt = _dsDef.listEntities();
		dkIterator iterAllEnt = colAllEnt.createIterator();
		Hashtable hashAllEnt  = new Hashtable();

		while (iterAllEnt.more()) {
			DKEntityDefFed fedEntDef = (DKEntityDefFed)iterAllEnt.next();
			short entId = fedEntDef.getId();
			String ent  = (String)((dkAbstractEntityDef)fedEntDef).getName();
			hashAllEnt.put(new Integer(entId), ent);
		}

		int nTotal = vFolders.size();
		dkCollection listItemContainers = new DKSequentialCollection();
		for (int i=0; i<nTotal; i++) {
			Object[] obj= (Object[]) vFolders.elementAt(i);
			int entId = ((Integer)obj[0]).intValue();
			String fedfdId = (String)obj[1];
			String ent = (String)hashAllEnt.get(new Integer(entId));
			if (ent == null) {
				throw new DKNotExistException(DKMessageFed.getMessage(2411) + ":" + entId);
			}
			// Created the same way as in getFolders, but without the retrieveFolder step.
			dkDataObject folderList = _ds.createDDO(ent, 2);
			DKPid ddoPid = (DKPid) folderList.getPidObject();
			ddoPid.setIdString(0, fedfdId);
			((dkDataObject)folderList).setPidObject(ddoPid);
			listItemContainers.addElement(folderList);
		}

		return listItemContainers;
   }


   /**
    * Appends a DELETE for the map row matching both the folder id and the member's full pid
    * string; the caller executes it and clears the buffer.
    */
   private void _constructRemoveFolderMemberSQL(StringBuffer sql,String fedFolderId, DKDDO ddoMember) throws DKException, Exception
   {
		String pid = ((dkDataObject)ddoMember).getPid().pidString();
		sql.append("DELETE FROM ")
			.append(_schemaName)
			.append(".FAFedFolderMap WHERE FedFolderId = '")
			.append(convert(fedFolderId))
			.append("' AND PidString = '")
			.append(convert(pid))
			.append("'");
    	}

	/**
	 * Appends an INSERT of one FAFEDFOLDERMAP row: folder id, member pid string, then the member
	 * pid's datastore name and type, an id or entity name, an entity id, CURRENT TIMESTAMP and the
	 * member's item-type property. The caller executes it and clears the buffer.
	 */
	private void _constructAddFolderMemberSQL(StringBuffer sql, String fedFolderId, DKDDO ddo, int fedEntId) throws DKException, Exception
	{
		DKPid pid 	  = ((dkDataObject)ddo).getPid();
		String srvName    = pid.getDatastoreName();
		String dsName     = pid.getDatastoreType();
		String sPid       = pid.getObjectType();
		short  call_by_client = (Short) ((DKDDOBase)ddo).getProperty(((DKDDOBase)ddo).propertyId("item-type"));
		sql.append("INSERT INTO ")
			.append(_schemaName)
			.append(".FAFedFolderMap VALUES('")
			.append(convert(fedFolderId))
			.append("', '")
			.append(convert(pid.pidString()))
			.append("', '");
		// The pid object type is split on ';' into up to three tokens, missing ones becoming empty
		// strings: Doc;Type;42 gives Doc, Type and 42, while Doc alone gives Doc and two empty
		// strings.
		StringTokenizer tk = new StringTokenizer(sPid, String.valueOf(';'));
		String docEntName = null;
		String docItemType= null;
		String docItemId  = null;
		docEntName = (tk.hasMoreTokens() ? tk.nextToken(): "");
		docItemType= (tk.hasMoreTokens() ? tk.nextToken(): "");
		docItemId  = (tk.hasMoreTokens() ? tk.nextToken(): "");
		short docEntId=0;

		// The entity lookup is skipped only for a non-federated member with an empty token;
		// otherwise the first token must name an entity in the definition.
		if ((docEntName.equals("") || docItemType.equals("") || docItemId.equals("")) && !dsName.equals("Fed")){
			//no entity id for this member
		}
		else {
			DKEntityDefFed docEntDef=(DKEntityDefFed)_dsDef.getEntity(docEntName);
			docEntId = docEntDef.getId();
		}

		// Federated members store the first token with its entity id, non-federated members with
		// all three tokens store the third token with the first token's entity id, and the rest
		// store the first token with entity id 0.
		if (dsName.equals("Fed")) {
			sql.append(convert(srvName))
				.append("', '")
				.append(convert(dsName))
				.append("', '")
				.append(convert(docEntName))
				.append("', ")
				.append(docEntId)
				.append(", CURRENT TIMESTAMP, ")
				.append(call_by_client)
				.append(")");
		} else if (!(docEntName.equals("") || docItemType.equals("") || docItemId.equals(""))) {
			sql.append(convert(srvName))
				.append("', '")
				.append(convert(dsName))
				.append("', '")
				.append(convert(docItemId))
				.append("', ")
				.append(docEntId)
				.append(", CURRENT TIMESTAMP, ")
				.append(call_by_client)
				.append(")");
		} else {
			sql.append(convert(srvName))
				.append("', '")
				.append(convert(dsName))
				.append("', '")
				.append(convert(docEntName))
				.append("', 0, CURRENT TIMESTAMP, ")
				.append(call_by_client)
				.append(")");
		}
	}

   /**
    * Inserts one FAFEDPART row through a prepared statement, so the content bytes and content type
    * are bound as parameters. Part number 0 is replaced by one more than the folder's highest part
    * number, and a null or empty MIME type is stored as application/binary.
    */
   public synchronized void addXDO (DKPidXDOFed pid, DKBlobFed xdo) throws DKException, Exception
   {
		checkPrivilegeToAddParts();

		String fedfdId = pid.getFolderId();
		if (!isFolderPublicOrIsOwnFolder(fedfdId)) {
			throw new DKException(DKMessageFed.getMessage(2678), 2678);
		}

		StringBuffer sql = new StringBuffer();
		Connection conn  = null;
		PreparedStatement stmt= null;
		ResultSet rs     = null;
		int partNum 	 = pid.getPartNumber();
		int partSubNum   = pid.getPartSubNumber();
		int affiType 	 = xdo.getAffiliatedType();
		String conType 	 = xdo.getMimeType();

		if (conType == null || conType.length() == 0) {
			conType = "application/binary";
		}

		if (partNum == 0) {
			//default part
			partNum = getNextPartNum(fedfdId);
		}
		sql.append("INSERT INTO ")
			.append(_schemaName)
			.append(".FAFEDPART VALUES (?,?,?,?,?,?)");

		try {
			conn = _ds.getConnection();
			stmt = conn.prepareStatement(sql.toString());
			// Parameter order follows the table's columns: folder id, part number, sub number,
			// affiliated type, content type, content.
			stmt.setString(1, fedfdId );
			stmt.setInt(2, partNum );
			stmt.setInt(3, partSubNum );
			stmt.setShort(4, (short)affiType );
			stmt.setString(5, conType);
			stmt.setBytes(6, xdo.getContent());
			stmt.execute();
			closeAll(conn, rs, stmt, 1);
		} catch (Exception e) {
			closeAll(conn, rs, stmt, 2);
			throw e;
		} finally {
			closeAll(conn, rs, stmt, 0);
		}
   }

   /**
    * Reads one part by folder id, part number and sub number into a new DKBlobFed. With no
    * matching row the blob comes back without type, MIME type or content set; with several rows
    * the last one read wins.
    */
   public synchronized DKBlobFed retrieveXDO (DKPidXDOFed pid) throws DKException, Exception
   {
		checkPrivilegeToRetrieveParts();

		String fedfdId = pid.getFolderId();
		if (!isFolderPublicOrIsOwnFolder(fedfdId)) {
			throw new DKException(DKMessageFed.getMessage(2678), 2678);
		}

		StringBuffer sql = new StringBuffer();
		Connection conn = null;
		Statement stmt  = null;
		ResultSet rs    = null;
		DKBlobFed   xdo  = null;
		int partNum = pid.getPartNumber();
		int partSub = pid.getPartSubNumber();
		sql.append("SELECT FEDPARTTYPE, FEDPARTCONTYPE, FEDPART FROM ")
			.append(_schemaName)
			.append(".FAFEDPART WHERE FEDFOLDERID = '")
			.append(convert(fedfdId))
			.append("' AND FEDPARTNUM = ")
			.append(partNum)
			.append(" AND FEDPARTSUBNUM = ")
			.append(partSub);


		try {
			conn = _ds.getConnection();
			stmt = conn.createStatement();
			rs   = stmt.executeQuery(sql.toString());
			xdo = new DKBlobFed(_ds);
			while (rs.next()) {
				short affType = rs.getShort(1);
				String con    = rs.getString(2);
				byte[]buf     = rs.getBytes(3);
				xdo.setAffiliatedType(affType);
				xdo.setMimeType(con);
				// A null content column returns from inside the try, so only the finally cleanup
				// releases the connection.
				if (buf == null) {
					xdo.setNull();
					return xdo;
				}
				else
					xdo.setContent(buf);


                	}
			closeAll(conn, rs, stmt, 1);
	   	} catch (Exception e) {
			closeAll(conn, rs, stmt, 2);
			throw e;
		} finally {
			closeAll(conn, rs, stmt, 0);
		}

		return xdo;
   }

   /**
    * Deletes the part row keyed by folder id, part number and sub number; zero matching rows is
    * not an error.
    */
   public synchronized void deleteXDO (DKPidXDOFed pid) throws DKException, Exception
   {
		checkPrivilegeToRemoveParts();

		String fedfdId = pid.getFolderId();

		if (!isFolderPublicOrIsOwnFolder(fedfdId)) {
			throw new DKException(DKMessageFed.getMessage(2678), 2678);
		}

		StringBuffer sql = new StringBuffer();
		Connection conn = null;
		Statement stmt  = null;
		int partNum = pid.getPartNumber();
		int partSub = pid.getPartSubNumber();
		sql.append("DELETE FROM ")
			.append(_schemaName)
			.append(".FAFEDPART WHERE FEDFOLDERID = '")
			.append(convert(fedfdId))
			.append("' AND FEDPARTNUM = ")
			.append(partNum)
			.append(" AND FEDPARTSUBNUM = ")
			.append(partSub);
		try {
			conn = _ds.getConnection();
			stmt = conn.createStatement();
			int nRow = stmt.executeUpdate(sql.toString());

			sql.delete(0, sql.length());
			closeAll(conn, null, stmt, 1);
		} catch (Exception e) {
			closeAll(conn, null, stmt, 2);
			throw e;
        	} finally {
			closeAll(conn, null, stmt, 0);
		}

  }

   /**
    * Rewrites the type, MIME type and content of the part row keyed by folder id, part number and
    * sub number, binding the three values as parameters. Part number 0 is first replaced by
    * getNextPartNum, as in addXDO.
    */
   public synchronized void updateXDO (DKPidXDOFed pid, DKBlobFed xdo) throws DKException, Exception
   {
		checkPrivilegeToUpdateParts();

		String fedfdId = pid.getFolderId();

		if (!isFolderPublicOrIsOwnFolder(fedfdId)) {
			throw new DKException(DKMessageFed.getMessage(2678), 2678);
		}

		StringBuffer sql = new StringBuffer();
		Connection conn = null;
		PreparedStatement stmt  = null;

		int partNum = pid.getPartNumber();
		int partSub = pid.getPartSubNumber();
		int  affType= xdo.getAffiliatedType();
		String con    = xdo.getMimeType();

		if (partNum == 0) {
			//default part
			partNum = getNextPartNum(fedfdId);
		}

		sql.append("UPDATE ")
			.append(_schemaName)
			.append(".FAFEDPART SET FEDPARTTYPE = ?, FEDPARTCONTYPE = ?, FEDPART = ? ")
			.append(" WHERE FEDFOLDERID = '")
			.append(convert(fedfdId))
			.append("' AND FEDPARTNUM = ")
			.append(partNum)
			.append(" AND FEDPARTSUBNUM = ")
			.append(partSub);
		try {
			conn = _ds.getConnection();
			stmt = conn.prepareStatement(sql.toString());
			stmt.setShort(1, (short)affType);
			stmt.setString(2, con );
			stmt.setBytes(3, xdo.getContent());
			stmt.execute();

			closeAll(conn, null, stmt, 1);
		} catch (Exception e) {
			closeAll(conn, null, stmt, 2);
			throw e;
		} finally {
			closeAll(conn, null, stmt, 0);
		}

   }


   /**
    * Sets the flag that makes retrieveFolderContent build non-federated members directly from
    * their stored pids instead of asking the member datastore; nothing in this class resets it.
    */
   public void callbyClient() {
	   _fClient = true;
	   return;
   }


   private synchronized int getNextPartNum (String fedfdId) throws DKException, Exception
   {
		// Returns one more than the highest part number stored for the folder: with parts 1, 2 and
		// 5 it returns 6. With no parts, MAX yields SQL NULL, getInt reads it as 0, and the result
		// is 1.
		int partNum = 0;
		StringBuffer sql = new StringBuffer();
		Connection conn  = null;
		Statement stmt  = null;
		ResultSet rs    = null;

		sql.append("SELECT MAX(FEDPARTNUM) FROM ")
		.append(_schemaName)
		.append(".FAFEDPART WHERE FEDFOLDERID = '")
		.append(convert(fedfdId))
		.append("'");


		try {
			conn = _ds.getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql.toString());

			while (rs.next()) {
				partNum = rs.getInt(1);
			}
			closeAll(conn, rs, stmt, 1);
		} catch (Exception e) {
			closeAll(conn, rs, stmt, 2);
			throw e;
		} finally {
			closeAll(conn, rs, stmt, 0);
		}
		return ++partNum;
   }

	private synchronized boolean isFolderPublicOrIsOwnFolder (String fedfdId) throws DKException, Exception
	{
		// Reads the folder's SECURITY and USERID and returns true when security is 0 or the
		// trimmed owner equals the current user name, false otherwise; a folder with no row throws
		// message 2688.
		StringBuffer sql = new StringBuffer();
		Connection conn  = null;
		Statement stmt   = null;
		ResultSet rs     = null;
		boolean isExist  = false;
		Vector vFolders  = new Vector();

		short temp_type  = -1;
		String temp_user = "";
		try {
			conn = _ds.getConnection();
			stmt = conn.createStatement();
			sql.append("SELECT SECURITY, USERID FROM ")
			   .append(_schemaName)
			   .append(".FAFEDFOLDER WHERE FEDFOLDERID = '").append(convert(fedfdId))
			   .append("'");


		 	rs = stmt.executeQuery(sql.toString());

			while (rs.next()) {
				isExist = true;
				temp_type = rs.getShort(1);
				temp_user= rs.getString(2).trim();
			}

			closeAll(conn, rs, stmt, 1);

			if (!isExist)
				//folder does not exist
				throw new DKException(DKMessageFed.getMessage(2688),  2688);

			// The comparison is exact and case-sensitive, and only the stored value is trimmed.
			if (temp_type == 0 || (temp_user.equals(_ds.userName())))
				return true;
			else
				return false;

		} catch (Exception e) {
			closeAll(conn, rs, stmt, 2);
			throw e;
		} finally {
			closeAll(conn, rs, stmt, 0);
		}


	}

   private void  checkPrivilegeToRetrieveFolder() throws DKException, Exception
   {

	// Retrieving folders, their contents and their parts all require code 123, so the content and
	// parts checks below delegate here.
	if (hasPrivilege(123)) {
		return;
	}
	else
		throw new DKException(DKMessageFed.getMessage(2679), 2679);
   }

   private void checkPrivilegeToRetrieveFolderContent() throws DKException, Exception
   {
	checkPrivilegeToRetrieveFolder();
   }

   private void checkPrivilegeToRetrieveParts() throws DKException, Exception
   {
	checkPrivilegeToRetrieveFolder();
   }

   private void checkPrivilegeToAddFolder() throws DKException, Exception
   {
	if (hasPrivilege(124)) {
		return;
	}
	else
		throw new DKException(DKMessageFed.getMessage(2680), 2680);
   }

   private void checkPrivilegeToAddContentToFolder() throws DKException, Exception
   {
	// Adding content and adding parts share code 133 but report different messages, 2681 and 2682.
	if (hasPrivilege(133)) {
		return;
	}
	else
		throw new DKException(DKMessageFed.getMessage(2681), 2681);
   }

   private void checkPrivilegeToAddParts() throws DKException, Exception
   {
	if (hasPrivilege(133)) {
		return;
	}
	else
		throw new DKException(DKMessageFed.getMessage(2682), 2682);
   }

   private void checkPrivilegeToRemoveFolder() throws DKException, Exception
   {
	if (hasPrivilege(127)) {
		return;
	}
	else
		throw new DKException(DKMessageFed.getMessage(2683), 2683);
   }

   private void checkPrivilegeToRemoveContentFromFolder() throws DKException, Exception
   {
	// Removing content and removing parts share code 134 but report messages 2684 and 2685.
	if (hasPrivilege(134)) {
		return;
	}
	else
		throw new DKException(DKMessageFed.getMessage(2684), 2684);
   }

   private void checkPrivilegeToRemoveParts() throws DKException, Exception
   {
	if (hasPrivilege(134)) {
		return;
	}
	else
		throw new DKException(DKMessageFed.getMessage(2685), 2685);
   }

   private void checkPrivilegeToUpdateFolder() throws DKException, Exception
   {
	// Updating a folder or a part needs codes 125 and 126 together, or 120.
	if (hasPrivilege(125, 126)) {
		return;
	}
	else
		throw new DKException(DKMessageFed.getMessage(2687), 2687);
   }

   private void checkPrivilegeToUpdateParts() throws DKException, Exception
   {
	if (hasPrivilege(125, 126)) {
		return;
	}
	else
		throw new DKException(DKMessageFed.getMessage(2686), 2686);
   }


   // 120 grants all privileges
   private boolean hasPrivilege(int priv)
   {
	// Scans the privilege codes listed by the federated handle, which must be Integer values; a
	// list containing 120 or the requested code passes, so [123] passes a check for 123 but fails
	// one for 124.
	int nPriv     = -1;
	Vector vPriv  = _fedHandle.listPrivileges();
	int nTotal    = vPriv.size();

	for (int i=0; i<nTotal; i++) {
		nPriv = ((Integer)vPriv.elementAt(i)).intValue();
		if (nPriv == 120 || nPriv == priv) {
			return true;
		}
	}

	return false;
   }

   private boolean hasPrivilege(int priv1, int priv2)
   {
		// Returns true once both codes have been seen, in any order, or as soon as 120 is reached;
		// with [125, 126] the check passes on the second entry, while [125] alone fails.
		int nPriv = -1;
		boolean bPriv1 = false;
		boolean bPriv2 = false;
		Vector vPriv = _fedHandle.listPrivileges();
		int nTotal = vPriv.size();

		for (int i=0; i<nTotal; i++) {
			nPriv = ((Integer)vPriv.elementAt(i)).intValue();

			if (nPriv == 120) {
				return true;
			}

			if (nPriv == priv1) {
				bPriv1 = true;
			} else if (nPriv == priv2) {
				bPriv2 = true;
			}

			if (bPriv1 && bPriv2) {
				return true;
			}
		}

		return false;
	}

   // flag: 1 = commit, 2 = rollback, 0 = no transaction action
   private void closeAll(Connection conn, ResultSet rs, Statement stmt, int flag) throws Exception
   {
	// Flag 1 commits and 2 rolls back before the connection goes back to the datastore, while 0
	// only returns it; callers pass 1 at the end of the try, 2 in catch and 0 in finally. Setting
	// the parameters to null does not change the caller's variables, so the finally call receives
	// the same objects again.
	if (conn != null) {
	    if (flag == 1) {
		conn.commit();
	    } else if (flag == 2) {
		conn.rollback();
	    }

	    // The connection is returned before the statement and result set are closed.
	    _ds.returnConnection();
	    conn = null;
        }

        if (stmt != null) {
	    stmt.close();
	    stmt = null;
        }

        if (rs != null) {
	    rs.close();
	    rs = null;
        }
   }

   /**
    * Supplies connections, the user name and DDO creation to every method.
    */
   private DKDatastoreFed _ds = null;

   /**
    * Supplies the entity and attribute definitions used to build table names, columns and literal
    * forms.
    */
   private DKDatastoreDefFed _dsDef = null;
   private dkDatastore _dsJDBC = null;

   /**
    * Schema used when the constructor cannot read one from the PDSImpFed extension.
    */
   private String _schemaName = "CMB";

   private String _extName = "PFolderMgmtImpFed";

   /**
    * Source of the privilege list for both hasPrivilege overloads; assigned in the constructor.
    */
   private PConnectHandleICM     _fedHandle;

   /**
    * Set only by callbyClient and read only by retrieveFolderContent.
    */
   private boolean _fClient = false;
}

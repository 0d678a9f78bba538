/*
 * Manages folders of a federated datastore through relational tables under one schema. FAFEDFOLDER
 * holds a row per folder with its entity id, name, security flag, owner and timestamps.
 * FA_<entity> holds the folder's attribute values, FAFEDFOLDERMAP holds one row per member keyed
 * by the member's pid string, and FAFEDPART holds binary parts. Operations check a privilege code
 * from the federated connection handle and, for an existing folder, that it is public (security 0)
 * or owned by the current user; each takes its own connection and returns it through
 * PUtilFed.closeAll with a flag set only when its work completed. retrieveFolder loads attributes,
 * then calls retrieveFolderContent and retrievePartsFromFolder, while addFolder and updateFolder
 * write the DKFolder and DKParts collections back.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKBlobFed;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDO;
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
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PFolderMgmtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class PFolderMgmtImpFed
	implements PFolderMgmtFed, DKConstant, DKConstantFed, DKMessageIdFed
{
	/**
	 * The three logger levels are read once here, so later changes to the logging configuration
	 * are not seen by this instance. The datastore must be a DKDatastoreFed with a
	 * DKDatastoreDefFed definition, otherwise the casts throw ClassCastException before the try
	 * block is reached.
	 */
	public PFolderMgmtImpFed(dkDatastore ds) throws Exception
	{
		_loggerDebug = logger.isEnabled_debug();
		_loggerError = logger.isEnabled_error();
		_loggerEntryExit = logger.isEnabled_trace_entry_exit();
		_ds = (DKDatastoreFed)ds;
		_dsDef = (DKDatastoreDefFed)_ds.datastoreDef();
		try
		{
			// The schema name prefixes every table name in the generated SQL. The DSFED handle
			// supplies the privilege list read by hasPrivilege and the database type read by
			// getCurrentTimestamp.
			PDSImpFed pds = (PDSImpFed)_ds.getExtension("PDSImpFed");
			_schemaName = pds.schemaName();
			_fedHandle = (PConnectHandleICM)_ds.handle("DSFED").handle();
		}
		// keep the default schema name when the extension or handle is unavailable
		catch(Exception e) { }
		_extName = "PFolderMgmtImpFed";
	}

	public String getName() throws Exception
	{
		return _extName;
	}

	public void setName(String name) throws Exception
	{
		_extName = name;
	}

	/**
	 * Collects the visible folders of every entity named in the datastore definition by calling
	 * getFolders(String) per entity and copying its elements into one flat collection, in entity
	 * order. An empty entity list gives an empty collection, and an exception from any entity ends
	 * the whole call with nothing returned.
	 */
	public dkCollection getFolders() throws RemoteException, DKException, Exception
	{
		if(_loggerEntryExit)
			logger.trace_entry_exit(new StringBuffer().append("+ PFolderMgmtImpFed::getFolders()").append(this).toString());
		String entityNames[] = _dsDef.listEntityNames();
		dkCollection folders = new DKSequentialCollection();
		for(int i = 0; i < entityNames.length; i++)
		{
			dkCollection dkCollection = getFolders(entityNames[i]);
			dkIterator dkIterator = dkCollection.createIterator();
			while(dkIterator.more()) 
				folders.addElement(dkIterator.next());
		}

		if(_loggerEntryExit)
			logger.trace_entry_exit(new StringBuffer().append("- PFolderMgmtImpFed::getFolders()").append(this).toString());
		return folders;
	}

	/**
	 * Lists the folders of one entity that are public or owned by the current user, each fully
	 * loaded through retrieveFolder. An unknown entity name throws DKNotExistException with
	 * message 2411 before any connection is taken.
	 */
	public synchronized dkCollection getFolders(String entityName) throws DKNotExistException, DKException, Exception
	{
		if(_loggerEntryExit)
			logger.trace_entry_exit(new StringBuffer().append("+ PFolderMgmtImpFed::getFolders(String) ").append(this).toString());
		boolean useConnectionPool = false;
		Connection con = null;
		Statement stmt = null;
		ResultSet rs = null;
		Vector foldersVec = new Vector();
		dkCollection folders = new DKSequentialCollection();
		DKEntityDefFed entityDef = null;
		entityDef = (DKEntityDefFed)_dsDef.getEntity(entityName);
		if(entityDef == null)
		{
			String msg = new StringBuffer().append(DKMessageFed.getMessage(2411)).append(":").append(entityName).toString();
			throw new DKNotExistException(msg);
		}
		// FEDENTITYID in FAFEDFOLDER holds this definition id, which is how folders are tied to
		// their entity.
		short entityId = entityDef.getId();
		if(_loggerDebug)
			logger.debug(new StringBuffer().append(" PFolderMgmtImpFed::getFolders(String) - entityName: ").append(entityName).append(" ").append(this).toString());
		con = _ds.getConnection();
		try
		{
			// The privilege check runs inside the try, after the connection was taken, so a
			// refused caller still has the connection handed back by the finally block with the
			// flag false.
			checkPrivilegeToRetrieveFolder();
			StringBuffer sndAttrBuf = new StringBuffer();
			stmt = con.createStatement();
			// SECURITY = 0 marks a public folder; other rows are returned only when USERID equals
			// the current user name, the same rule isFolderPublicOrIsOwnFolder applies to a single
			// folder.
			sndAttrBuf.append("SELECT FEDFOLDERID FROM ").append(_schemaName).append(".FAFEDFOLDER ").append("WHERE FEDENTITYID = ").append(entityId).append(" AND (SECURITY = ").append(0).append(" OR ").append("USERID = '").append(_ds.userName()).append("')");
			String qry = sndAttrBuf.toString();
			if(_loggerDebug)
				logger.debug(new StringBuffer().append(" PFolderMgmtImpFed::getFolders(String) - qry: ").append(qry).append(" ").append(this).toString());
			rs = stmt.executeQuery(qry);
			while(rs.next())
			{
				String folderId = rs.getString(1);
				// Builds an empty DDO of item type 2, the value retrieveFolder also stores in the
				// item-type property, whose pid carries only the folder id; attributes, members
				// and parts are filled in by retrieveFolder below.
				DKDDO ddo = _ds.createDDO(entityName, 2);
				DKPid folderPid = ddo.getPidObject();
				folderPid.setIdString(0, folderId);
				ddo.setPidObject(folderPid);
				foldersVec.addElement(ddo);
			}
			// Set only after every row was read, so closeAll receives false whenever the query or
			// a DDO build throws.
			useConnectionPool = true;
		}
		catch(Exception exception) { throw exception; }
		finally
		{
			PUtilFed.closeAll(_ds, con, rs, stmt, useConnectionPool);
		}
		// The result set and connection are already released here; retrieveFolder takes its own
		// connection for each folder and repeats the privilege and visibility checks before
		// loading it.
		int size = foldersVec.size();
		for(int i = 0; i < size; i++)
		{
			DKDDO ddo = (DKDDO)foldersVec.elementAt(i);
			retrieveFolder(ddo);
			folders.addElement(ddo);
		}

		if(_loggerEntryExit)
			logger.trace_entry_exit(new StringBuffer().append("- PFolderMgmtImpFed::getFolders(String) ").append(this).toString());
		return folders;
	}

	/**
	 * Creates a folder from the DDO: assigns a fresh id from PUtilFed._getUniqueId, inserts the
	 * FAFEDFOLDER row and the FA_<entity> attribute row, inserts a map row for each accepted
	 * member of its DKFolder, and adds each XDO of its DKParts under the new id. It returns the
	 * pid obtained from folder.getPidObject() with that id set.
	 */
	public synchronized DKPid addFolder(DKDDO folder) throws RemoteException, DKException, Exception
	{
		if(_loggerEntryExit)
			logger.trace_entry_exit(new StringBuffer().append("+ PFolderMgmtImpFed::addFolder(DKDDO) ").append(this).toString());
		DKEntityDefFed entityDef = null;
		String entityName = null;
		String tokenName = null;
		StringBuffer sbChecked = new StringBuffer();
		int entityId = 0;
		Statement stmt = null;
		ResultSet rs = null;
		StringBuffer sbValues = null;
		boolean useConnectionPool = false;
		Connection con = null;
		DKPid folderPid = null;
		con = _ds.getConnection();
		try
		{
			checkPrivilegeToAddFolder();
			folderPid = folder.getPidObject();
			String folderId = PUtilFed._getUniqueId("FedFolder");
			// The id is written into the pid before the entity name is read from the same pid;
			// this pid is what the method returns.
			folderPid.setIdString(0, folderId);
			entityName = folderPid.getObjectType();
			if(_loggerDebug)
				logger.debug(new StringBuffer().append(" PFolderMgmtImpFed::addFolder(DKDDO) - entity Name: ").append(entityName).append(" ").append("FolderId: ").append(folderId).append(" ").append(this).toString());
			entityDef = (DKEntityDefFed)_dsDef.getEntity(entityName);
			entityId = entityDef.getId();
			dkCollection fedAttrDefs = entityDef.listAttrs();
			// Attribute definitions are keyed by exact name, case included, so each data item's
			// type can be looked up when choosing how to quote its value.
			Hashtable hashedAttrDefs = new Hashtable();
			dkIterator iterator = fedAttrDefs.createIterator();
			while(iterator.more()) 
			{
				DKAttrDefFed attrDef = (DKAttrDefFed)iterator.next();
				hashedAttrDefs.put(attrDef.getName(), attrDef);
			}
			Object dataObj = null;
			String folderName = (String)folder.getProperty(folder.propertyId("folder-name"));
			Short sec = (Short)folder.getProperty(folder.propertyId("folder-security"));
			int security = sec.shortValue();
			// A null or empty name is stored as a single space.
			if(folderName == null || folderName.length() == 0)
				folderName = " ";
			// Values follow the table's column order: entity id, folder id, name, security,
			// creating user, creation time, modifying user, modification time. Both users are the
			// current user; both times come from getCurrentTimestamp, which for database type 1
			// queries the server on each call, so the two values may differ slightly.
			sbChecked.append("insert into ").append(_schemaName).append(".FAFEDFOLDER ").append("values (").append(entityId).append(", '").append(folderId).append("', '").append(convert(folderName)).append("', ").append(security).append(", '").append(_ds.userName()).append("', ").append(getCurrentTimestamp()).append(", '").append(_ds.userName()).append("', ").append(getCurrentTimestamp()).append(")");
			if(_loggerDebug)
				logger.debug(new StringBuffer().append(" PFolderMgmtImpFed::addFolder(DKDDO) - insert to FAFEDFOLDER stmt: ").append(sbChecked.toString()).append(" ").append(this).toString());
			stmt = con.createStatement();
			stmt.executeUpdate(sbChecked.toString());
			// The same buffer is reused for every statement, so it is emptied after each execute.
			sbChecked.delete(0, sbChecked.length());
			String folderEntity = PUtilFed.makeSQLName(entityName);
			// The column list and the VALUES list are built side by side, one entry per written
			// item, both starting with FedFolderId so the attribute row links to the FAFEDFOLDER
			// row.
			sbChecked.append("INSERT INTO ").append(_schemaName).append(".FA_").append(folderEntity).append(" (FedFolderId");
			sbValues = new StringBuffer(300);
			sbValues.append(" VALUES ('").append(folderId).append("'");
			// Data ids run from 1 to dataCount. An item whose value object is null is left out
			// entirely, so its column takes the table default, whereas an item flagged by isNull
			// is written as NULL. DKFolder and DKParts are handled separately further down.
			for(short i = 1; i <= folder.dataCount(); i++)
			{
				dataObj = folder.getData(i);
				if(dataObj == null)
					continue;
				tokenName = folder.getDataName(i);
				if(tokenName.equalsIgnoreCase("DKFolder") || tokenName.equalsIgnoreCase("DKParts"))
					continue;
				// Every remaining data name must have an attribute definition of the same name in
				// the entity.
				DKAttrDefFed attrDef = (DKAttrDefFed)hashedAttrDefs.get(tokenName);
				short dataType = attrDef.getType();
				sbChecked.append(", ").append(PUtilFed.makeSQLName(tokenName));
				// Types 1, 2, 19 and 119 are quoted after convert doubles their quotes; types 7, 8
				// and 9 hold DKDate, DKTime and DKTimestamp objects written as their toString in
				// quotes; any other type is written unquoted from its toString, so an Integer 42
				// becomes 42.
				if(folder.isNull(i))
					sbValues.append(", NULL");
				else
				if(dataType == 1 || dataType == 1 || dataType == 2 || dataType == 19 || dataType == 119)
					sbValues.append(", '").append(convert((String)folder.getData(i))).append("'");
				else
				if(dataType == 7)
				{
					DKDate date = (DKDate)folder.getData(i);
					sbValues.append(", '").append(date.toString()).append("'");
				} else
				if(dataType == 8)
				{
					DKTime time = (DKTime)folder.getData(i);
					sbValues.append(", '").append(time.toString()).append("'");
				} else
				if(dataType == 9)
				{
					DKTimestamp time = (DKTimestamp)folder.getData(i);
					sbValues.append(", '").append(time.toString()).append("'");
				} else
				{
					sbValues.append(", ").append(folder.getData(i));
				}
			}

			// Example: folder id f1 with Title = O'Neil and Pages = 3 gives INSERT INTO
			// <schema>.FA_<entity> (FedFolderId, <Title>, <Pages>) VALUES ('f1', 'O''Neil', 3),
			// with the column names as returned by makeSQLName.
			sbChecked.append(") ").append(sbValues.toString()).append(")");
			if(_loggerDebug)
				logger.debug(new StringBuffer().append(" PFolderMgmtImpFed::addFolder(DKDDO) - insert to FA_<table> stmt: ").append(sbChecked.toString()).append(" ").append(this).toString());
			stmt.executeUpdate(sbChecked.toString());
			sbChecked.delete(0, sbChecked.length());
			sbValues.delete(0, sbChecked.length());
			// dataId gives 0 when the DDO has no DKFolder item, and then no member rows are
			// written.
			short dkfolderPropId = folder.dataId("DKFolder");
			if(dkfolderPropId != 0)
			{
				DKFolder dkfolder = (DKFolder)folder.getData(dkfolderPropId);
				if(dkfolder != null && dkfolder.cardinality() > 0)
				{
					dkIterator iterator1 = dkfolder.createIterator();
					while(iterator1.more()) 
					{
						dkDataObjectBase obj = (dkDataObjectBase)iterator1.next();
						// Only members whose protocol is 5 are recorded in the map; any other
						// member is passed over without error.
						if(obj.protocol() == 5)
						{
							DKDDO refFolder = (DKDDO)obj;
							DKPid refFolderPid = refFolder.getPidObject();
							String refTypeStr = refFolderPid.getDatastoreType();
							String refID = refFolderPid.getIdString(0);
							Short sFedProp = (Short)refFolder.getProperty(refFolder.propertyId("item-type"));
							short refType = sFedProp.shortValue();
							int refEntityId = 0;
							// A member that is itself a federated folder (datastore type Fed, item
							// type 2) must already have an FAFEDFOLDER row.
							if(refTypeStr.equals("Fed") && refType == 2)
							{
								sbChecked.append("SELECT FEDENTITYID FROM ").append(_schemaName).append(".FAFEDFOLDER ").append("WHERE FEDFOLDERID = '").append(convert(refID)).append("'");
								if(_loggerDebug)
									logger.debug(new StringBuffer().append(" PFolderMgmtImpFed::addFolder(DKDDO) - select for fed folder in FAFEDFOLDER stmt: ").append(sbChecked.toString()).append(" ").append(this).toString());
								rs = stmt.executeQuery(sbChecked.toString());
								sbChecked.delete(0, sbChecked.length());
								// The loop keeps FEDENTITYID from the last row read; with no row
								// it stays 0 and message 2688 is raised.
								for(; rs.next(); refEntityId = rs.getInt(1));
								if(refEntityId == 0)
								{
									String msg = DKMessageFed.getMessage(2688);
									throw new DKException(msg, 2688);
								}
							}
							sbChecked.delete(0, sbChecked.length());
							// Each accepted member becomes one FAFEDFOLDERMAP row keyed by the new
							// folder id and the member's pid string.
							_constructAddFolderMemberSQL(sbChecked, folderId, refFolder, entityId);
							if(_loggerDebug)
								logger.debug(new StringBuffer().append(" PFolderMgmtImpFed::addFolder(DKDDO) - insert to FAFEDFOLDERMAP stmt: ").append(sbChecked.toString()).append(" ").append(this).toString());
							stmt.executeUpdate(sbChecked.toString());
							sbChecked.delete(0, sbChecked.length());
						}
					}
					dkfolder.deleteItemList();
				}
			}
			// Parts are stored after the folder rows and member rows were already executed on this
			// connection.
			short dkpartsPropId = folder.dataId("DKParts");
			if(dkpartsPropId != 0)
			{
				DKParts dkparts = (DKParts)folder.getData(dkpartsPropId);
				if(dkparts != null)
				{
					dkIterator iterator2 = dkparts.createIterator();
					while(iterator2.more()) 
					{
						dkDataObjectBase obj = (dkDataObjectBase)iterator2.next();
						if(obj == null)
							continue;
						// Only dkXDO parts with protocol 12 are accepted; null elements are
						// skipped and any other element ends the call with DKUsageError 400 naming
						// its class.
						if(obj.protocol() == 12 && (obj instanceof dkXDO))
						{
							dkXDO xdo = (dkXDO)obj;
							DKPidXDOFed xdoPid = (DKPidXDOFed)xdo.getPid();
							// The part pid is pointed at the new folder id and the XDO bound to
							// this datastore, so add() runs with both set.
							xdoPid.setFolderId(folderId);
							xdo.setPidObject(xdoPid);
							if(xdo.getDatastore() != _ds)
								xdo.setDatastore(_ds);
							xdo.add();
						} else
						{
							throw new DKUsageError((new StringBuffer()).append(DKMessage.getMessage(400)).append(" :").append(obj.getClass().getName()).toString(), 400);
						}
					}
					dkparts.deleteItemList();
				}
			}
			// Reached only when every statement and every part add succeeded.
			useConnectionPool = true;
		}
		catch(Exception exception) { throw exception; }
		finally
		{
			PUtilFed.closeAll(_ds, con, rs, stmt, useConnectionPool);
		}
		if(_loggerDebug)
			logger.debug(new StringBuffer().append(" PFolderMgmtImpFed::addFolder(DKDDO) - pid string: ").append(folderPid.pidString()).append(" ").append(this).toString());
		if(_loggerEntryExit)
			logger.trace_entry_exit(new StringBuffer().append("- PFolderMgmtImpFed::addFolder(DKDDO) ").append(this).toString());
		return folderPid;
	}

	/**
	 * Doubles each single quote so the text can sit inside a single-quoted SQL literal; null stays
	 * null and text without quotes is returned as it is. Example: for O'Neil the first quote is at
	 * index 1, so O' plus one extra quote is appended and Neil is scanned next, giving O''Neil;
	 * a''b becomes a''''b.
	 */
	String convert(String orig_str)
	{
		if(orig_str == null)
			return null;
		String new_str = null;
		StringBuffer sb = new StringBuffer();
		int index = orig_str.indexOf("'");
		if(index < 0)
		{
			new_str = orig_str;
		} else
		{
			// double every single quote for use inside an SQL string literal
			while(index >= 0) 
			{
				sb.append(orig_str.substring(0, index + 1)).append("'");
				orig_str = orig_str.substring(index + 1);
				index = orig_str.indexOf("'");
			}
			sb.append(orig_str);
			new_str = sb.toString();
		}
		return new_str;
	}

	/**
	 * Writes a changed folder DDO back. After the update privilege and visibility checks it
	 * updates security, modifier and time in FAFEDFOLDER, the name when one is given and the
	 * FA_<entity> attribute row, then replays the removed and added tracks of the DDO's DKFolder
	 * and DKParts as map deletes and inserts and part del and add calls.
	 */
	public synchronized void updateFolder(DKDDO ddo) throws DKException, Exception
	{
		if(_loggerEntryExit)
			logger.trace_entry_exit(new StringBuffer().append("+ PFolderMgmtImpFed::updateFolder(DKDDO) ").append(this).toString());
		StringBuffer sndAttrBuf = null;
		String entityName = null;
		String folderId = null;
		String folderName = null;
		short folderSecurity = 0;
		Statement stmt = null;
		ResultSet rs = null;
		DKEntityDefFed entityDef = null;
		checkPrivilegeToUpdateFolder();
		DKPid folderPid = ddo.getPidObject();
		folderId = folderPid.getIdString(0);
		if(_loggerDebug)
			logger.debug(new StringBuffer().append(" PFolderMgmtImpFed::updateFolder(DKDDO) - pid string: ").append(folderPid.pidString()).append(" ").append(this).toString());
		// The visibility check takes its own connection before this method takes one, and throws
		// message 2688 when no folder row has the pid's id.
		if(!isFolderPublicOrIsOwnFolder(folderId))
		{
			throw new DKException(DKMessageFed.getMessage(2678), 2678);
		} else
		{
			boolean useConnectionPool = false;
			Connection con = null;

			entityName = folderPid.getObjectType();
			folderName = (String)ddo.getProperty(ddo.propertyId("folder-name"));
			short folderSecurityShort = ((Short)ddo.getProperty(ddo.propertyId("folder-security"))).shortValue();
			// Security must be 0 or 1; any other value is rejected with DKUsageError 303 before
			// any SQL runs.
			if(folderSecurityShort == 0 || folderSecurityShort == 1)
				folderSecurity = folderSecurityShort;
			else
				throw new DKUsageError(DKMessage.getMessage(303), 303);
			entityDef = (DKEntityDefFed)_dsDef.getEntity(entityName);
			int entityId = entityDef.getId();
			dkCollection fedAttrDefs = entityDef.listAttrs();
			Hashtable hashedAttrDefs = new Hashtable();
			dkIterator iterator = fedAttrDefs.createIterator();
			while(iterator.more()) 
			{
				DKAttrDefFed attrDef = (DKAttrDefFed)iterator.next();
				hashedAttrDefs.put(attrDef.getName(), attrDef);
			}
			sndAttrBuf = new StringBuffer();
			// The FAFEDFOLDER row is updated on every call that gets this far, so the modifier and
			// modification time change even when no attribute was touched.
			sndAttrBuf.append("UPDATE ").append(_schemaName).append(".FAFedFolder SET ").append("SECURITY = ").append(folderSecurity).append(", FEDFDMODUID = '").append(_ds.userName()).append("', FEDFDMODTS = ").append(getCurrentTimestamp()).append(" WHERE FedFolderId = '").append(convert(folderId)).append("'");
			if(_loggerDebug)
				logger.debug(new StringBuffer().append(" PFolderMgmtImpFed::updateFolder(DKDDO) - insert to FAFedFolder stmt: ").append(sndAttrBuf.toString()).append(" ").append(this).toString());
			con = _ds.getConnection();
			try
			{
				stmt = con.createStatement();
				stmt.executeUpdate(sndAttrBuf.toString());
				sndAttrBuf.delete(0, sndAttrBuf.length());
				// A null or empty name leaves the stored name as it is. The name and id are bound
				// as parameters here, so convert is not applied to them.
				if(folderName != null && folderName.length() > 0)
				{
					PreparedStatement ps = con.prepareStatement("UPDATE " + _schemaName + ".FAFedFolder SET DKFolder_name = ? WHERE FedFolderId = ?");
					ps.setString(1, folderName);
					ps.setString(2, folderId);
					ps.executeUpdate();
					ps.close();
				}
				Object dataObj = null;
				// The SET list takes only items with a value object that are not DKFolder or
				// DKParts; firstTime picks the separator, and updatedAttr keeps an UPDATE with an
				// empty SET list from being sent.
				if(ddo.dataCount() > 0)
				{
					String folderEntity = PUtilFed.makeSQLName(entityName);
					sndAttrBuf.append("UPDATE ").append(_schemaName).append(".FA_").append(folderEntity).append(" SET ");
					boolean firstTime = true;
					boolean updatedAttr = false;
					for(short i = 1; i <= ddo.dataCount(); i++)
					{
						dataObj = ddo.getData(i);
						if(dataObj == null)
							continue;
						String tokenName = ddo.getDataName(i);
						if(tokenName.equalsIgnoreCase("DKFolder") || tokenName.equalsIgnoreCase("DKParts"))
							continue;
						DKAttrDefFed attrDef = (DKAttrDefFed)hashedAttrDefs.get(tokenName);
						short dataType = attrDef.getType();
						if(firstTime)
							sndAttrBuf.append(" ");
						else
							sndAttrBuf.append(", ");
						sndAttrBuf.append(PUtilFed.makeSQLName(tokenName));
						// Quoting follows addFolder, except that string values are also trimmed,
						// so trailing blanks are dropped on write.
						if(ddo.isNull(i))
							sndAttrBuf.append(" = NULL");
						else
						if(dataType == 1 || dataType == 2 || dataType == 1 || dataType == 2 || dataType == 19 || dataType == 119)
							sndAttrBuf.append(" = '").append(convert((String)dataObj).trim()).append("'");
						else
						if(dataType == 7)
						{
							DKDate date = (DKDate)ddo.getData(i);
							sndAttrBuf.append(" = '").append(date.toString()).append("'");
						} else
						if(dataType == 8)
						{
							DKTime time = (DKTime)ddo.getData(i);
							sndAttrBuf.append(" = '").append(time.toString()).append("'");
						} else
						if(dataType == 9)
						{
							DKTimestamp time = (DKTimestamp)ddo.getData(i);
							sndAttrBuf.append(" = '").append(time.toString()).append("'");
						} else
						{
							sndAttrBuf.append(" = ").append(dataObj);
						}
						updatedAttr = true;
						firstTime = false;
					}

					sndAttrBuf.append(" WHERE FedFolderId = '").append(convert(folderId)).append("'");
					if(_loggerDebug)
						logger.debug(new StringBuffer().append(" PFolderMgmtImpFed::updateFolder(DKDDO) - update to FA_<table> stmt: ").append(sndAttrBuf.toString()).append(" exist: ").append(updatedAttr).append(" ").append(this).toString());
					if(updatedAttr)
						stmt.executeUpdate(sndAttrBuf.toString());
				}
				sndAttrBuf.delete(0, sndAttrBuf.length());
				// Removals run before additions, so a member pid that was removed and then added
				// again is deleted first and inserted afterwards.
				short dkfolderPropId = ddo.dataId("DKFolder");
				if(dkfolderPropId != 0)
				{
					DKFolder dkfolder = (DKFolder)ddo.getData(dkfolderPropId);
					if(dkfolder != null)
					{
						Object removedTracks[] = dkfolder.listRemovedTracks();
						for(int i = 0; i < removedTracks.length; i++)
						{
							_constructRemoveFolderMemberSQL(sndAttrBuf, folderId, (DKDDO)removedTracks[i]);
							if(_loggerDebug)
								logger.debug(new StringBuffer().append(" PFolderMgmtImpFed::updateFolder(DKDDO) - update to FAFedFolderMap stmt: ").append(sndAttrBuf.toString()).append(" ").append(this).toString());
							stmt.executeUpdate(sndAttrBuf.toString());
							sndAttrBuf.delete(0, sndAttrBuf.length());
						}

						// Each added track must be a DDO whose item-type property holds a Short,
						// as _constructAddFolderMemberSQL reads it; the folder's entity id is
						// passed along.
						Object addedTracks[] = dkfolder.listAddedTracks();
						for(int i = 0; i < addedTracks.length; i++)
						{
							_constructAddFolderMemberSQL(sndAttrBuf, folderId, (DKDDO)addedTracks[i], entityId);
							if(_loggerDebug)
								logger.debug(new StringBuffer().append(" PFolderMgmtImpFed::updateFolder(DKDDO) - update to FAFedFolderMap stmt: ").append(sndAttrBuf.toString()).append(" ").append(this).toString());
							stmt.executeUpdate(sndAttrBuf.toString());
							sndAttrBuf.delete(0, sndAttrBuf.length());
						}

						dkfolder.deleteItemList();
					}
				}
				// Removed parts go through del() and added parts through add(), each first given
				// this folder id and this datastore; the second loop reuses the removedTracks
				// variable to hold the added list.
				short dkpartsPropId = ddo.dataId("DKParts");
				if(dkpartsPropId != 0)
				{
					DKParts dkparts = (DKParts)ddo.getData(dkpartsPropId);
					if(dkparts != null)
					{
						Object removedTracks[] = dkparts.listRemovedTracks();
						for(int i = 0; i < removedTracks.length; i++)
						{
							dkDataObjectBase obj = (dkDataObjectBase)removedTracks[i];
							if(obj == null)
								continue;
							if(obj.protocol() == 12 && (obj instanceof dkXDO))
							{
								dkXDO xdo = (dkXDO)obj;
								DKPidXDOFed xdoPid = (DKPidXDOFed)xdo.getPid();
								xdoPid.setFolderId(folderId);
								xdo.setPidObject(xdoPid);
								if(xdo.getDatastore() != _ds)
									xdo.setDatastore(_ds);
								xdo.del();
							} else
							{
								throw new DKUsageError((new StringBuffer()).append(DKMessage.getMessage(400)).append(" :").append(obj.getClass().getName()).toString(), 400);
							}
						}

						removedTracks = dkparts.listAddedTracks();
						for(int i = 0; i < removedTracks.length; i++)
						{
							dkDataObjectBase obj = (dkDataObjectBase)removedTracks[i];
							if(obj == null)
								continue;
							if(obj.protocol() == 12 && (obj instanceof dkXDO))
							{
								dkXDO xdo = (dkXDO)obj;
								DKPidXDOFed xdoPid = (DKPidXDOFed)xdo.getPid();
								xdoPid.setFolderId(folderId);
								xdo.setPidObject(xdoPid);
								if(xdo.getDatastore() != _ds)
									xdo.setDatastore(_ds);
								xdo.add();
							} else
							{
								throw new DKUsageError((new StringBuffer()).append(DKMessage.getMessage(400)).append(" :").append(obj.getClass().getName()).toString(), 400);
							}
						}

						dkparts.deleteItemList();
					}
				}
				useConnectionPool = true;
			}
			catch(Exception exception) { throw exception; }
			finally
			{
				PUtilFed.closeAll(_ds, con, rs, stmt, useConnectionPool);
			}
		}
		if(_loggerEntryExit)
			logger.trace_entry_exit(new StringBuffer().append("- PFolderMgmtImpFed::updateFolder(DKDDO) ").append(this).toString());
		return;
	}

	/**
	 * Deletes a folder: its FAFEDFOLDER row, its FA_<entity> attribute row and the map rows
	 * listing its members, then takes it out of each visible folder that lists it as a member. The
	 * remove privilege and the visibility check come first.
	 */
	public synchronized void removeFolder(DKDDO folder) throws DKException, Exception
	{
		if(_loggerEntryExit)
			logger.trace_entry_exit(new StringBuffer().append("+ PFolderMgmtImpFed::removeFolder(DKDDO) ").append(this).toString());
		DKPid pid = null;
		String folderId = null;
		Connection con = null;
		boolean commit = false;
		checkPrivilegeToRemoveFolder();
		pid = folder.getPid();
		folderId = pid.getIdString(0);
		if(_loggerDebug)
			logger.debug(new StringBuffer().append(" PFolderMgmtImpFed::removeFolder(DKDDO) - pid string: ").append(pid.pidString()).append(" ").append(this).toString());
		if(!isFolderPublicOrIsOwnFolder(folderId))
		{
			throw new DKException(DKMessageFed.getMessage(2678), 2678);
		} else
		{
			Statement stmt = null;

			StringBuffer sb = new StringBuffer(250);
			sb.append("DELETE FROM ").append(_schemaName).append(".FAFedFolder WHERE FedFolderId = '").append(convert(folderId)).append("'");
			if(_loggerDebug)
				logger.debug(new StringBuffer().append(" PFolderMgmtImpFed::removeFolder(DKDDO) - delete to FAFedFolder stmt: ").append(sb.toString()).append(" ").append(this).toString());
			try
			{
				con = _ds.getConnection();
				stmt = con.createStatement();
				stmt.executeUpdate(sb.toString());
				sb.delete(0, sb.length());
				// the folder's attribute row and member rows go with it
				String[] tables = { ".FA_" + PUtilFed.makeSQLName(pid.getObjectType()), ".FAFedFolderMap" };
				for(int i = 0; i < tables.length; i++)
				{
					PreparedStatement ps = con.prepareStatement("DELETE FROM " + _schemaName + tables[i] + " WHERE FedFolderId = ?");
					ps.setString(1, folderId);
					ps.executeUpdate();
					ps.close();
				}
				// Set only when all three deletes succeeded.
				commit = true;
			}
			catch(Exception exception) { throw exception; }
			finally
			{
				PUtilFed.closeAll(_ds, con, null, stmt, commit);
			}
			// Runs after the connection above is released. listRefFolders matches map rows whose
			// pid string equals this folder's and returns only containers that are public or owned
			// by the current user.
			dkCollection refFolders = listRefFolders(folder.getPidObject().pidString());
			dkIterator iterator = refFolders.createIterator();
			while(iterator.more()) 
			{
				DKDDO refFolder = (DKDDO)iterator.next();
				// Each container DDO is fresh from listRefFolders, so removeFromFolder deletes its
				// map row and finds no loaded DKFolder to edit.
				removeFromFolder(refFolder, folder);
			}
			if(_loggerEntryExit)
				logger.trace_entry_exit(new StringBuffer().append("- PFolderMgmtImpFed::removeFolder(DKDDO) ").append(this).toString());
			return;
		}
	}

	/**
	 * Loads a folder DDO from its pid: the properties item-type, folder-name and folder-security,
	 * one data item per attribute definition with its value and a type data property, then its
	 * members and parts. The same DDO is filled in and returned.
	 */
	public synchronized DKDDO retrieveFolder(DKDDO folderDdo) throws DKException, Exception
	{
		if(_loggerEntryExit)
			logger.trace_entry_exit(new StringBuffer().append("+ PFolderMgmtImpFed::retrieveFolder(DKDDO) ").append(this).toString());
		checkPrivilegeToRetrieveFolder();
		DKPid folderPid = folderDdo.getPid();
		String folderId = folderPid.getIdString(0);
		if(_loggerDebug)
			logger.debug(new StringBuffer().append(" PFolderMgmtImpFed::retrieveFolder(DKDDO) - pid string: ").append(folderPid.pidString()).append(" ").append(this).toString());
		// Visibility is checked before any connection is taken by this method.
		if(!isFolderPublicOrIsOwnFolder(folderId))
			throw new DKException(DKMessageFed.getMessage(2678), 2678);
		StringBuffer sndAttrBuf = new StringBuffer();
		Statement stmt = null;
		ResultSet rs = null;
		boolean commit = false;
		Connection con = null;
		String entityName = folderPid.getObjectType();
		// fedAttrDef keeps the definitions in listAttrs order, so the entry at index i matches
		// SELECT column i + 3.
		DKEntityDefFed entityDef = (DKEntityDefFed)_dsDef.getEntity(entityName);
		int entityId = entityDef.getId();
		dkCollection fedAttrDefs = entityDef.listAttrs();
		dkIterator iterator = fedAttrDefs.createIterator();
		StringBuffer sb = new StringBuffer(250);
		sb.append("SELECT A.DKFolder_name, A.security");
		int attrCnt = fedAttrDefs.cardinality();
		DKAttrDefFed fedAttrDef[] = new DKAttrDefFed[attrCnt];
		int index = 0;
		while(iterator.more()) 
		{
			sb.append(", B.");
			DKAttrDefFed attrDef = (DKAttrDefFed)iterator.next();
			String attrName = attrDef.getName();
			attrName = PUtilFed.makeSQLName(attrName);
			sb.append(attrName);
			fedAttrDef[index++] = attrDef;
		}
		String folderEntity = null;
		folderEntity = PUtilFed.makeSQLName(entityName);
		// The inner join means a folder with an FAFEDFOLDER row but no FA_<entity> row yields no
		// result, and the visibility filter repeats the check already made above.
		sb.append(" FROM ").append(_schemaName).append(".FAFedFolder A, ").append(_schemaName).append(".FA_").append(folderEntity).append(" B ").append("WHERE A.FedFolderId = B.FedFolderId AND A.FedFolderId = '").append(convert(folderId)).append("' AND (A.security = 0 OR ").append("A.userid = '").append(_ds.userName()).append("')");
		if(_loggerDebug)
			logger.debug(new StringBuffer().append(" PFolderMgmtImpFed::retrieveFolder(DKDDO) - select from FAFedFolder stmt: ").append(sb.toString()).append(" ").append(this).toString());
		try
		{
			con = _ds.getConnection();
			commit = false;
			stmt = con.createStatement();
			rs = stmt.executeQuery(sb.toString());
			// No row, whether the folder is missing, hidden or lacks an attribute row, ends in
			// DKDataObjectNotFound 491.
			if(!rs.next())
				throw new DKDataObjectNotFound(new StringBuffer().append(DKMessage.getMessage(491)).append(folderId).toString(), 491);
			// Each property is added when propertyId returns 0 or less and overwritten otherwise,
			// so loading the same DDO again reuses its property slots.
			short iFedFolder = folderDdo.propertyId("item-type");
			if(iFedFolder <= 0)
				folderDdo.addProperty("item-type", new Short((short)2));
			else
				folderDdo.setProperty(iFedFolder, new Short((short)2));
			iFedFolder = folderDdo.propertyId("folder-name");
			if(iFedFolder <= 0)
				folderDdo.addProperty("folder-name", rs.getString(1));
			else
				folderDdo.setProperty(iFedFolder, rs.getString(1));
			iFedFolder = folderDdo.propertyId("folder-security");
			if(iFedFolder <= 0)
				folderDdo.addProperty("folder-security", new Short(rs.getShort(2)));
			else
				folderDdo.setProperty(iFedFolder, new Short(rs.getShort(2)));
			Object propValue = null;
			Date date = null;
			Time time = null;
			Timestamp timestamp = null;
			ResultSetMetaData metaData = null;
			boolean wasNull = false;
			int j = 0;
			short k = 0;
			double d = 0.0D;
			metaData = rs.getMetaData();
			// Example: with attributes Title and Pages, Title is read from column 3 and Pages from
			// column 4; a data item is added for any name the DDO lacks.
			for(int i = 0; i < attrCnt; i++)
			{
				short propId = folderDdo.dataId(fedAttrDef[i].getName());
				if(propId == 0)
					propId = folderDdo.addData(fedAttrDef[i].getName());
				// A failure reading the column metadata is rethrown as DKDatastoreAccessError 394
				// with the driver's message.
				int dataTypeSql = 0;
				try
				{
					// attribute columns follow the folder name and security columns
					dataTypeSql = metaData.getColumnType(i + 3);
					String colName = metaData.getColumnName(i + 3);
				}
				catch(Exception e)
				{
					metaData = null;
					throw new DKDatastoreAccessError(new StringBuffer().append(DKMessage.getMessage(394)).append(":ResultSetMetaData.getColumnType() ").append(e.getMessage()).toString(), 394);
				}
				Short iValue = null;
				// The JDBC column type picks the Java value and the type stored in the item's type
				// data property. Binary and BLOB columns (-4, 2004, -3, -2) are read as untrimmed
				// strings; INTEGER gives Integer, SMALLINT Short, FLOAT and DOUBLE Double; DATE,
				// TIME and TIMESTAMP are wrapped in DKDate, DKTime and DKTimestamp; every other
				// type, DECIMAL and NUMERIC included, becomes a trimmed String. A SQL NULL gives
				// null in each branch.
				switch(dataTypeSql)
				{
				case -4:
				case 2004:
				case -3:
				case -2:
					propValue = rs.getString(i + 3);
					wasNull = rs.wasNull();
					if(wasNull == true)
						propValue = null;
					iValue = new Short((short)1);
					break;

				case 4:
					j = rs.getInt(i + 3);
					wasNull = rs.wasNull();
					if(wasNull == true)
						propValue = null;
					else
						propValue = new Integer(j);
					iValue = new Short((short)4);
					break;

				case 5:
					k = rs.getShort(i + 3);
					wasNull = rs.wasNull();
					if(wasNull == true)
						propValue = null;
					else
						propValue = new Short(k);
					iValue = new Short((short)3);
					break;

				case 6:
				case 8:
					d = rs.getDouble(i + 3);
					wasNull = rs.wasNull();
					if(wasNull == true)
						propValue = null;
					else
						propValue = new Double(d);
					iValue = new Short((short)10);
					break;

				case 91:
					date = rs.getDate(i + 3);
					wasNull = rs.wasNull();
					if(wasNull == true)
						propValue = null;
					else
						propValue = new DKDate(date);
					iValue = new Short((short)7);
					break;

				case 92:
					time = rs.getTime(i + 3);
					wasNull = rs.wasNull();
					if(wasNull == true)
						propValue = null;
					else
						propValue = new DKTime(time);
					iValue = new Short((short)8);
					break;

				case 93:
					timestamp = rs.getTimestamp(i + 3);
					wasNull = rs.wasNull();
					if(wasNull == true)
						propValue = null;
					else
						propValue = new DKTimestamp(timestamp);
					iValue = new Short((short)9);
					break;

				case -7:
				case -6:
				case -1:
				case 2005:
				case 1:
				case 12:
				case 2:
				case 3:
				case 7:
				default:
					propValue = rs.getString(i + 3);
					wasNull = rs.wasNull();
					if(wasNull == true)
						propValue = null;
					else
						propValue = ((String)propValue).trim();
					iValue = new Short((short)1);
					break;
				}
				folderDdo.setData(propId, propValue);
				// The type data property is added to the item on first load and overwritten on
				// later loads.
				short iType = folderDdo.dataPropertyId(propId, "type");
				if(iType == 0)
					iType = folderDdo.addDataProperty(propId, "type");
				folderDdo.setDataProperty(propId, iType, iValue);
			}

			// Members and parts load while this method's connection is still held; each of these
			// calls takes a further connection of its own and repeats the privilege and visibility
			// checks.
			retrieveFolderContent(folderDdo);
			retrievePartsFromFolder(folderDdo);
			commit = true;
		}
		catch(Exception exception) { throw exception; }
		finally
		{
			PUtilFed.closeAll(_ds, con, rs, stmt, commit);
		}
		if(_loggerEntryExit)
			logger.trace_entry_exit(new StringBuffer().append("- PFolderMgmtImpFed::retrieveFolder(DKDDO) ").append(this).toString());
		return folderDdo;
	}

	/**
	 * Replaces the DDO's DKParts collection with one DKBlobFed per FAFEDPART row of the folder, in
	 * the order the query returns them.
	 */
	private synchronized void retrievePartsFromFolder(DKDDO ddo) throws DKException, Exception
	{
		if(_loggerEntryExit)
			logger.trace_entry_exit(new StringBuffer().append("+ PFolderMgmtImpFed::retrievePartsFromFolder(DKDDO) ").append(this).toString());
		checkPrivilegeToRetrieveParts();
		DKPid folderPid = ddo.getPid();
		String folderId = folderPid.getIdString(0);
		if(_loggerDebug)
			logger.debug(new StringBuffer().append(" PFolderMgmtImpFed::retrievePartsFromFolder(DKDDO) - pid string: ").append(folderPid.pidString()).append(" ").append(this).toString());
		if(!isFolderPublicOrIsOwnFolder(folderId))
		{
			throw new DKException(DKMessageFed.getMessage(2678), 2678);
		} else
		{
			StringBuffer sndAttrBuf = new StringBuffer();
			Statement stmt = null;
			ResultSet rs = null;
			boolean commit = false;
			DKParts bp = null;

			// A DDO without a DKParts item gets one here, with type data property 1072.
			short propId = ddo.dataId("DKParts");
			if(propId != 0)
			{
				bp = (DKParts)ddo.getData(propId);
			} else
			{
				short iParts = ddo.addData("DKParts");
				short iType = ddo.addDataProperty(iParts, "type", new Short((short)1072));
				bp = new DKParts();
				ddo.setData(iParts, bp);
			}
			// Tracking is off while the collection is emptied and refilled, and switched on again
			// only after every row was read; updateFolder later reads this collection's added and
			// removed tracks.
			bp.setTracking(false);
			bp.removeAllElements();
			bp.deleteItemList();
			StringBuffer sb = new StringBuffer(250);
			sb.append("SELECT FEDPARTNUM, FEDPARTSUBNUM, FEDPARTTYPE, ").append("FEDPARTCONTYPE, FEDPART FROM ").append(_schemaName).append(".FAFEDPART WHERE FEDFOLDERID = '").append(convert(folderId)).append("'");
			if(_loggerDebug)
				logger.debug(new StringBuffer().append(" PFolderMgmtImpFed::retrievePartsFromFolder(DKDDO) - select from FAFEDPART stmt: ").append(sb.toString()).append(" ").append(this).toString());
			Vector vect = new Vector();
			Connection con = _ds.getConnection();
			try
			{
				commit = false;
				stmt = con.createStatement();
				rs = stmt.executeQuery(sb.toString());
				while(rs.next()) 
				{
					short partNum = rs.getShort(1);
					short partSubnum = rs.getShort(2);
					short affiliatedType = rs.getShort(3);
					String contentType = rs.getString(4);
					byte blob[] = rs.getBytes(5);
					DKBlobFed xdo = new DKBlobFed(_ds);
					xdo.setMimeType(contentType);
					xdo.setAffiliatedType(affiliatedType);
					// A NULL or zero-length part column yields a null XDO rather than empty
					// content.
					if(blob == null || blob.length == 0)
						xdo.setNull();
					else
						xdo.setContent(blob);
					// The part pid records the federated datastore, the folder id and the part and
					// sub numbers, the same three keys retrieveXDO, updateXDO and deleteXDO use to
					// find the row.
					DKPidXDOFed xdoPid = new DKPidXDOFed();
					xdoPid.setDatastoreType("Fed");
					xdoPid.setDatastoreName(_ds.datastoreName());
					xdoPid.setFolderId(folderId);
					xdoPid.setPartNumber(partNum);
					xdoPid.setPartSubNumber(partSubnum);
					xdo.setPidObject(xdoPid);
					bp.addElement(xdo);
				}
				commit = true;
				bp.setTracking(true);
			}
			catch(Exception exception) { throw exception; }
			finally
			{
				PUtilFed.closeAll(_ds, con, rs, stmt, commit);
			}
		}
		if(_loggerEntryExit)
			logger.trace_entry_exit(new StringBuffer().append("- PFolderMgmtImpFed::retrievePartsFromFolder(DKDDO) ").append(this).toString());
		return;
	}

	/**
	 * Replaces the DDO's DKFolder collection with one DDO per FAFEDFOLDERMAP row of the folder and
	 * returns that collection. Only each member's pid and item type are restored; member
	 * attributes are not loaded.
	 */
	public synchronized DKFolder retrieveFolderContent(DKDDO ddo) throws DKException, Exception
	{
		if(_loggerEntryExit)
			logger.trace_entry_exit(new StringBuffer().append("+ PFolderMgmtImpFed::retrieveFolderContent(DKDDO) ").append(this).toString());
		checkPrivilegeToRetrieveFolderContent();
		DKPid folderPid = ddo.getPid();
		String folderId = folderPid.getIdString(0);
		if(_loggerDebug)
			logger.debug(new StringBuffer().append(" PFolderMgmtImpFed::retrieveFolderContent(DKDDO) - pid string: ").append(folderPid.pidString()).append(" ").append(this).toString());
		DKFolder dkFolder = null;
		if(!isFolderPublicOrIsOwnFolder(folderId))
		{
			throw new DKException(DKMessageFed.getMessage(2678), 2678);
		} else
		{
			StringBuffer sndAttrBuf = new StringBuffer();
			Statement stmt = null;
			ResultSet rs = null;
			boolean commit = false;

			short propId = ddo.dataId("DKFolder");
			if(propId != 0)
			{
				dkFolder = (DKFolder)ddo.getData(propId);
			} else
			{
				short iFolder = ddo.addData("DKFolder");
				short iType = ddo.addDataProperty(iFolder, "type", new Short((short)1072));
				dkFolder = new DKFolder();
				ddo.setData(iFolder, dkFolder);
			}
			// A DKFolder item is created with type data property 1072 when the DDO lacks one;
			// tracking stays off while the collection is emptied and rebuilt.
			dkFolder.setTracking(false);
			dkFolder.removeAllElements();
			dkFolder.deleteItemList();
			StringBuffer sb = new StringBuffer(250);
			sb.append("SELECT PIDSTRING, FEDFDMTYPE FROM ").append(_schemaName).append(".FAFEDFOLDERMAP WHERE FEDFOLDERID = '").append(convert(folderId)).append("'");
			Vector pidVect = new Vector();
			Vector typeVect = new Vector();
			if(_loggerDebug)
				logger.debug(new StringBuffer().append(" PFolderMgmtImpFed::retrieveFolderContent(DKDDO) - select from FAFEDFOLDERMAP stmt: ").append(sb.toString()).append(" ").append(this).toString());
			// Rows are copied into two parallel vectors, index for index, and member DDOs are
			// built only after the result set and connection are released.
			Connection con = _ds.getConnection();
			try
			{
				commit = false;
				stmt = con.createStatement();
				rs = stmt.executeQuery(sb.toString());
				do
				{
					if(!rs.next())
						break;
					String pidStr = rs.getString(1);
					short objType = rs.getShort(2);
					pidVect.addElement(new DKPid(pidStr));
					typeVect.addElement(new Short(objType));
				} while(true);
				commit = true;
			}
			catch(Exception exception) { throw exception; }
			finally
			{
				PUtilFed.closeAll(_ds, con, rs, stmt, commit);
			}
			int i = 0;
			int s = pidVect.size();
			for(i = 0; i < s; i++)
			{
				DKPid refPid = (DKPid)pidVect.elementAt(i);
				short objType = ((Short)typeVect.elementAt(i)).shortValue();
				String objEntity = refPid.getObjectType();
				String refType = refPid.getDatastoreType();
				String refDatastoreName = refPid.getDatastoreName();
				String refIDStr = refPid.getIdString();
				DKDDO refDdo = null;
				// Federated members are created by this datastore. Other members are created by
				// the datastore that _ds finds from the pid's datastore type and name, unless
				// callbyClient was called, in which case a plain DKDDO is built from the stored
				// pid with the item type as a property.
				if(refType.equals("Fed"))
					refDdo = _ds.createDDO(objEntity, objType);
				else
				if(!_fClient)
				{
					refDdo = _ds.datastoreByServerNameAndQueue(refType, refDatastoreName).createDDO(objEntity, objType);
				} else
				{
					refDdo = new DKDDO(refPid);
					refDdo.addProperty("item-type", new Short(objType));
				}
				// The stored id string is copied onto the new DDO's pid, so the member names the
				// same object as its map row.
				DKPid refDdoPid = refDdo.getPidObject();
				refDdoPid.setIdString(refIDStr);
				refDdo.setPidObject(refDdoPid);
				dkFolder.addElement(refDdo);
			}

			// Tracking resumes only after the rebuild, so later additions and removals by the
			// caller are the ones updateFolder replays.
			dkFolder.setTracking(true);
		}
		if(_loggerEntryExit)
			logger.trace_entry_exit(new StringBuffer().append("- PFolderMgmtImpFed::retrieveFolderContent(DKDDO) ").append(this).toString());
		return dkFolder;
	}

	/**
	 * Adds one member to an existing folder: inserts its FAFEDFOLDERMAP row, then appends it to
	 * the folder DDO's DKFolder. The map row is already written, so the in-memory append is made
	 * with tracking switched off.
	 */
	public synchronized void addToFolder(DKDDO folder, DKDDO ddo) throws DKException, Exception
	{
		if(_loggerEntryExit)
			logger.trace_entry_exit(new StringBuffer().append("+ PFolderMgmtImpFed::addToFolder(DKDDO,DKDDO) ").append(this).toString());
		StringBuffer sndAttrBuf = null;
		String folderId = null;
		Statement stmt = null;
		ResultSet rs = null;
		boolean commit = false;
		int entityId = 0;
		checkPrivilegeToAddContentToFolder();
		DKPid pid = folder.getPid();
		folderId = pid.getIdString(0);
		if(_loggerDebug)
			logger.debug(new StringBuffer().append(" PFolderMgmtImpFed::addToFolder(DKDDO) - pid string: ").append(pid.pidString()).append(" ").append(this).toString());
		if(!isFolderPublicOrIsOwnFolder(folderId))
		{
			throw new DKException(DKMessageFed.getMessage(2678), 2678);
		} else
		{
			sndAttrBuf = new StringBuffer();
			Connection con = _ds.getConnection();
			try
			{
				stmt = con.createStatement();
				sndAttrBuf.append("SELECT FEDENTITYID FROM ").append(_schemaName).append(".FAFEDFOLDER ").append("WHERE FEDFOLDERID = '").append(convert(folderId)).append("'");
				if(_loggerDebug)
					logger.debug(new StringBuffer().append(" PFolderMgmtImpFed::addToFolder(DKDDO,DKDDO) - select from FAFEDFOLDERMAP stmt: ").append(sndAttrBuf.toString()).append(" ").append(this).toString());
				rs = stmt.executeQuery(sndAttrBuf.toString());
				// The loop keeps FEDENTITYID from the last row; no row leaves 0 and raises message
				// 2688. The id found is passed to _constructAddFolderMemberSQL.
				for(; rs.next(); entityId = rs.getInt(1));
				if(entityId == 0)
				{
					String msg = DKMessageFed.getMessage(2688);
					throw new DKException(msg, 2688);
				}
				sndAttrBuf.delete(0, sndAttrBuf.length());
				_constructAddFolderMemberSQL(sndAttrBuf, folderId, ddo, entityId);
				if(_loggerDebug)
					logger.debug(new StringBuffer().append(" PFolderMgmtImpFed::addToFolder(DKDDO,DKDDO) - select from FAFEDFOLDERMAP stmt: ").append(sndAttrBuf.toString()).append(" ").append(this).toString());
				stmt.executeUpdate(sndAttrBuf.toString());
				sndAttrBuf.delete(0, sndAttrBuf.length());
				commit = true;
			}
			catch(Exception exception) { throw exception; }
			finally
			{
				PUtilFed.closeAll(_ds, con, rs, stmt, commit);
			}
			// A DDO without a DKFolder item gets one with type data property 1072, the same setup
			// retrieveFolderContent uses.
			short propId = folder.dataId("DKFolder");
			DKFolder dkFolder = null;
			if(propId != 0)
			{
				dkFolder = (DKFolder)folder.getData(propId);
			} else
			{
				short iFolder = folder.addData("DKFolder");
				short iType = folder.addDataProperty(iFolder, "type", new Short((short)1072));
				dkFolder = new DKFolder();
				folder.setData(iFolder, dkFolder);
			}
			dkFolder.setTracking(false);
			dkFolder.addElement(ddo);
			dkFolder.setTracking(true);
		}
		if(_loggerEntryExit)
			logger.trace_entry_exit(new StringBuffer().append("- PFolderMgmtImpFed::addToFolder(DKDDO,DKDDO) ").append(this).toString());
		return;
	}

	/**
	 * Deletes the map row linking the folder to the member's pid string, then, when the folder DDO
	 * has a loaded DKFolder, removes the matching element with tracking switched off. The
	 * remove-content privilege and the visibility check come first.
	 */
	public synchronized void removeFromFolder(DKDDO folderDdo, DKDDO ddo) throws DKException, Exception
	{
		if(_loggerEntryExit)
			logger.trace_entry_exit(new StringBuffer().append("+ PFolderMgmtImpFed::removeFromFolder(DKDDO,DKDDO) ").append(this).toString());
		StringBuffer sndAttrBuf = null;
		String folderId = null;
		Statement stmt = null;
		ResultSet rs = null;
		boolean commit = false;
		checkPrivilegeToRemoveContentFromFolder();
		DKPid pid = folderDdo.getPid();
		folderId = pid.getIdString(0);
		if(_loggerDebug)
			logger.debug(new StringBuffer().append(" PFolderMgmtImpFed::removeFromFolder(DKDDO,DKDDO) - pid string: ").append(pid.pidString()).append(" ").append(this).toString());
		if(!isFolderPublicOrIsOwnFolder(folderId))
		{
			throw new DKException(DKMessageFed.getMessage(2678), 2678);
		} else
		{
			sndAttrBuf = new StringBuffer();
			Connection con = _ds.getConnection();
			try
			{
				stmt = con.createStatement();
				_constructRemoveFolderMemberSQL(sndAttrBuf, folderId, ddo);
				if(_loggerDebug)
					logger.debug(new StringBuffer().append(" PFolderMgmtImpFed::removeFromFolder(DKDDO,DKDDO) - select from FAFEDFOLDERMAP stmt: ").append(sndAttrBuf.toString()).append(" ").append(this).toString());
				stmt.executeUpdate(sndAttrBuf.toString());
				sndAttrBuf.delete(0, sndAttrBuf.length());
				commit = true;
			}
			catch(Exception exception) { throw exception; }
			finally
			{
				PUtilFed.closeAll(_ds, con, rs, stmt, commit);
			}
			short propId = folderDdo.dataId("DKFolder");
			DKFolder dkFolder = null;
			// The member is matched by its pidString, not by object identity.
			String deleteRefPid = ddo.getPid().pidString();
			if(propId != 0)
			{
				dkFolder = (DKFolder)folderDdo.getData(propId);
				if(dkFolder != null)
				{
					dkFolder.setTracking(false);
					dkIterator iterator = dkFolder.createIterator();
					while(iterator.more()) 
					{
						DKDDO refDdo = (DKDDO)iterator.next();
						String refPid = refDdo.getPid().pidString();
						// Only the first element with an equal pid string is removed; the loop
						// stops there.
						if(deleteRefPid.equals(refPid))
						{
							dkFolder.removeElementAt(iterator);
							break;
						}
					}
					dkFolder.setTracking(true);
				}
			}
		}
		if(_loggerEntryExit)
			logger.trace_entry_exit(new StringBuffer().append("- PFolderMgmtImpFed::removeFromFolder(DKDDO,DKDDO) ").append(this).toString());
		return;
	}

	/**
	 * Returns, as unloaded DDOs of item type 2, the visible folders whose map rows list the given
	 * pid string as a member. Each row's entity id is turned into a name through the datastore
	 * definition.
	 */
	public synchronized dkCollection listRefFolders(String objPidStr) throws DKException, Exception
	{
		if(_loggerEntryExit)
			logger.trace_entry_exit(new StringBuffer().append("+ PFolderMgmtImpFed::listRefFolders(String) ").append(this).toString());
		if(_loggerDebug)
			logger.debug(new StringBuffer().append(" PFolderMgmtImpFed::listRefFolders(String) - member pid string: ").append(objPidStr).append(" ").append(this).toString());
		checkPrivilegeToRetrieveFolder();
		StringBuffer sndAttrBuf = new StringBuffer();
		Statement stmt = null;
		ResultSet rs = null;
		Vector foldersVec = new Vector();
		Object foldersInfo[] = null;
		boolean commit = false;
		Connection con = _ds.getConnection();
		try
		{
			stmt = con.createStatement();
			sndAttrBuf.append("SELECT DISTINCT FEDENTITYID, A.FEDFOLDERID FROM ").append(_schemaName).append(".FAFEDFOLDER A, ").append(_schemaName).append(".FAFEDFOLDERMAP B WHERE ").append("A.FEDFOLDERID = B.FEDFOLDERID AND PIDSTRING = '").append(convert(objPidStr)).append("' AND (SECURITY = ").append(0).append(" OR ").append("USERID = '").append(_ds.userName()).append("')");
			if(_loggerDebug)
				logger.debug(new StringBuffer().append(" PFolderMgmtImpFed::listRefFolders(String) - select from FAFEDFOLDER and FAFEDFOLDERMAP stmt: ").append(sndAttrBuf.toString()).append(" ").append(this).toString());
			// DISTINCT gives one row per entity and folder pair even when the member appears more
			// than once in a folder; each row is kept as a two-element array of entity id and
			// folder id.
			for(rs = stmt.executeQuery(sndAttrBuf.toString()); rs.next(); foldersInfo = null)
			{
				foldersInfo = new Object[2];
				foldersInfo[0] = new Integer(rs.getInt(1));
				foldersInfo[1] = rs.getString(2);
				foldersVec.add(foldersInfo);
			}

			commit = true;
		}
		catch(Exception exception) { throw exception; }
		finally
		{
			PUtilFed.closeAll(_ds, con, rs, stmt, commit);
		}
		// Entity ids are mapped to names once per call, so each result row needs just one table
		// lookup.
		dkIterator iterator = _dsDef.listEntities().createIterator();
		DKEntityDefFed entity = null;
		Hashtable entities = new Hashtable();
		while(iterator.more()) 
		{
			entity = (DKEntityDefFed)iterator.next();
			entities.put(new Integer(entity.getId()), entity.getName());
		}
		int i = 0;
		int size = foldersVec.size();
		dkCollection folders = new DKSequentialCollection();
		for(i = 0; i < size; i++)
		{
			Object fInfo[] = (Object[])foldersVec.elementAt(i);
			int eid = ((Integer)fInfo[0]).intValue();
			String fid = (String)fInfo[1];
			// An entity id with no definition throws DKNotExistException with message 2411 and the
			// id, discarding folders already built.
			String entityName = (String)entities.get(new Integer(eid));
			if(entityName == null)
			{
				String msg = new StringBuffer().append(DKMessageFed.getMessage(2411)).append(":").append(eid).toString();
				throw new DKNotExistException(msg);
			}
			// The DDO carries only the folder id in its pid; callers such as removeFolder use it
			// as a handle without loading it.
			DKDDO folder = _ds.createDDO(entityName, 2);
			DKPid folderPid = folder.getPidObject();
			folderPid.setIdString(0, fid);
			folder.setPidObject(folderPid);
			folders.addElement(folder);
		}

		if(_loggerEntryExit)
			logger.trace_entry_exit(new StringBuffer().append("- PFolderMgmtImpFed::listRefFolders(String) ").append(this).toString());
		return folders;
	}

	/**
	 * Appends, to the caller's buffer, the DELETE that removes the map row for this folder id and
	 * the member's pid string; callers empty the buffer before and after each use.
	 */
	private void _constructRemoveFolderMemberSQL(StringBuffer sb, String folderId, DKDDO memberddo) throws DKException, Exception
	{
		sb.append("DELETE FROM ").append(_schemaName).append(".FAFedFolderMap WHERE FedFolderId = ").append("'").append(convert(folderId)).append("' AND PidString = ").append("'").append(convert(memberddo.getPid().pidString())).append("'");
	}

	/**
	 * Appends an INSERT for one FAFEDFOLDERMAP row, values in table column order: folder id,
	 * member pid string, member datastore name, datastore type, an entity or object name, an
	 * entity id, a time from getCurrentTimestamp, and the member's item type.
	 */
	private void _constructAddFolderMemberSQL(StringBuffer sb, String folderId, DKDDO memberddo, int entityId) throws DKException, Exception
	{
		DKPid pid = memberddo.getPid();
		String refDatastoreName = pid.getDatastoreName();
		String refDatastoreType = pid.getDatastoreType();
		String refObjType = pid.getObjectType();
		// The member DDO must carry an item-type property holding a Short.
		short refType = ((Short)memberddo.getProperty(memberddo.propertyId("item-type"))).shortValue();
		sb.append("INSERT INTO ").append(_schemaName).append(".FAFedFolderMap VALUES").append("('").append(convert(folderId)).append("', '").append(convert(pid.pidString())).append("', '");
		// The pid's object type is split on semicolons into up to three tokens, missing ones
		// becoming empty. Example: E;T;O gives dsName E, dsType T and objType O; a plain Invoice
		// gives dsName Invoice and two empty tokens.
		StringTokenizer na = new StringTokenizer(refObjType, ";");
		String dsName = null;
		dsName = na.hasMoreTokens() ? na.nextToken() : "";
		String dsType = null;
		dsType = na.hasMoreTokens() ? na.nextToken() : "";
		String objType = null;
		objType = na.hasMoreTokens() ? na.nextToken() : "";
		int refEntityId = 0;
		// With a missing token, a Fed member looks up its first token as a federated entity for
		// the id and any other member gets id 0; with all three tokens the first token is looked
		// up whatever the datastore type.
		if(dsName.equals("") || dsType.equals("") || objType.equals(""))
			if(refDatastoreType.equals("Fed"))
			{
				DKEntityDefFed refEntityDef = (DKEntityDefFed)_dsDef.getEntity(dsName);
				refEntityId = refEntityDef.getId();
			} else
			{
				refEntityId = 0;
			}
		else
		{
			DKEntityDefFed refEntityDef = (DKEntityDefFed)_dsDef.getEntity(dsName);
			refEntityId = refEntityDef.getId();
		}
		// A Fed member stores the first token as its name. Another member stores the first token
		// when a token is missing and the third token otherwise; for example a non-Fed pid with
		// object type E;T;O stores O with the id of entity E.
		if(refDatastoreType.equals("Fed"))
			sb.append(convert(refDatastoreName)).append("', '").append(convert(refDatastoreType)).append("', '").append(convert(dsName)).append("', ").append(refEntityId).append(", ").append(getCurrentTimestamp()).append(", ").append(refType).append(")");
		else
		if(dsName.equals("") || dsType.equals("") || objType.equals(""))
		{
			sb.append(convert(refDatastoreName)).append("', '").append(convert(refDatastoreType)).append("', '").append(convert(dsName)).append("', ").append(0).append(", ").append(getCurrentTimestamp()).append(", ").append(refType).append(")");
		}
		else
			sb.append(convert(refDatastoreName)).append("', '").append(convert(refDatastoreType)).append("', '").append(convert(objType)).append("', ").append(refEntityId).append(", ").append(getCurrentTimestamp()).append(", ").append(refType).append(")");
	}

	/**
	 * Stores one part as an FAFEDPART row under the folder named in the pid, after the add-parts
	 * privilege and the folder visibility checks.
	 */
	public synchronized void addXDO(DKPidXDOFed pid, DKBlobFed xdo) throws DKException, Exception
	{
		if(_loggerEntryExit)
			logger.trace_entry_exit(new StringBuffer().append("+ PFolderMgmtImpFed::addXDO(DKPidXDOFed,DKBlobFed) ").append(this).toString());
		if(_loggerDebug)
			logger.debug(new StringBuffer().append(" PFolderMgmtImpFed::addXDO() - pid string: ").append(pid.pidString()).append(" ").append(this).toString());
		checkPrivilegeToAddParts();
		String folderId = pid.getFolderId();
		if(!isFolderPublicOrIsOwnFolder(folderId))
		{
			throw new DKException(DKMessageFed.getMessage(2678), 2678);
		}
		StringBuffer sndAttrBuf = new StringBuffer();
		PreparedStatement stmt = null;
		boolean commit = false;
		int partNumber = pid.getPartNumber();
		int partSubnumber = pid.getPartSubNumber();
		int affiliatedType = xdo.getAffiliatedType();
		String mineType = xdo.getMimeType();
		// A null or empty MIME type is stored as application/binary.
		if(mineType == null || mineType.length() == 0)
			mineType = "application/binary";
		// Part number 0 means none was assigned; getNextPartNum gives one more than the folder's
		// largest, so parts 1 and 3 make it 4.
		if(partNumber == 0)
			partNumber = getNextPartNum(folderId);
		// Parameter order follows the table's columns: folder id, part number, sub number,
		// affiliated type, MIME type, content bytes.
		sndAttrBuf.append("INSERT INTO ").append(_schemaName).append(".FAFEDPART VALUES (?,?,?,?,?,?)");
		if(_loggerDebug)
			logger.debug(new StringBuffer().append(" PFolderMgmtImpFed::addXDO() - insert to FAFEDPART stmt: ").append(sndAttrBuf.toString()).append(" ").append(this).toString());
		Connection con = _ds.getConnection();
		try
		{
			commit = false;
			stmt = con.prepareStatement(sndAttrBuf.toString());
			stmt.setString(1, folderId);
			stmt.setInt(2, partNumber);
			stmt.setInt(3, partSubnumber);
			stmt.setShort(4, (short)affiliatedType);
			stmt.setString(5, mineType);
			stmt.setBytes(6, xdo.getContent());
			stmt.execute();
			commit = true;
		}
		catch(Exception exception) { throw exception; }
		finally
		{
			PUtilFed.closeAll(_ds, con, null, stmt, commit);
		}
		if(_loggerEntryExit)
			logger.trace_entry_exit(new StringBuffer().append("- PFolderMgmtImpFed::addXDO(DKPidXDOFed,DKBlobFed) ").append(this).toString());
		return;
	}

	/**
	 * Reads one part, keyed by folder id, part number and sub number, into a new DKBlobFed. With
	 * no matching row the blob comes back with neither type nor content set.
	 */
	public synchronized DKBlobFed retrieveXDO(DKPidXDOFed pid) throws DKException, Exception
	{
		if(_loggerEntryExit)
			logger.trace_entry_exit(new StringBuffer().append("+ PFolderMgmtImpFed::retrieveXDO(DKPidXDOFed) ").append(this).toString());
		if(_loggerDebug)
			logger.debug(new StringBuffer().append(" PFolderMgmtImpFed::retrieveXDO() - pid string: ").append(pid.pidString()).append(" ").append(this).toString());
		checkPrivilegeToRetrieveParts();
		String folderId = pid.getFolderId();
		if(!isFolderPublicOrIsOwnFolder(folderId))
		{
			throw new DKException(DKMessageFed.getMessage(2678), 2678);
		} else
		{
			StringBuffer sndAttrBuf = new StringBuffer();
			Statement stmt = null;
			ResultSet rs = null;
			boolean commit = false;
			int partNumber = pid.getPartNumber();
			int partSubnumber = pid.getPartSubNumber();
			sndAttrBuf.append("SELECT FEDPARTTYPE, FEDPARTCONTYPE, FEDPART FROM ").append(_schemaName).append(".FAFEDPART WHERE FEDFOLDERID = '").append(convert(folderId)).append("' AND ").append("FEDPARTNUM = ").append(partNumber).append(" AND ").append("FEDPARTSUBNUM = ").append(partSubnumber);
			if(_loggerDebug)
				logger.debug(new StringBuffer().append(" PFolderMgmtImpFed::retrieveXDO() - select to FAFEDPART stmt: ").append(sndAttrBuf.toString()).append(" ").append(this).toString());
			Connection con = _ds.getConnection();
			try
			{
				commit = false;
				stmt = con.createStatement();
				rs = stmt.executeQuery(sndAttrBuf.toString());
				DKBlobFed xdo = new DKBlobFed(_ds);
				// If several rows matched, each later row overwrites the values of the one before.
				while(rs.next()) 
				{
					xdo.setAffiliatedType(rs.getShort(1));
					xdo.setMimeType(rs.getString(2));
					byte bytes[] = rs.getBytes(3);
					// A NULL content column makes the blob null and returns it at once, without
					// reading further rows.
					if(bytes == null)
					{
						xdo.setNull();
						if(_loggerEntryExit)
							logger.trace_entry_exit(new StringBuffer().append("- PFolderMgmtImpFed::retrieveXDO(DKPidXDOFed) ").append(this).toString());
						return xdo;
					}
					xdo.setContent(bytes);
				}
				commit = true;
				if(_loggerEntryExit)
					logger.trace_entry_exit(new StringBuffer().append("- PFolderMgmtImpFed::retrieveXDO(DKPidXDOFed) ").append(this).toString());
				return xdo;
			}
			catch(Exception exception) { throw exception; }
			finally
			{
				PUtilFed.closeAll(_ds, con, rs, stmt, commit);
			}
		}
	}

	/**
	 * Deletes the FAFEDPART row keyed by the pid's folder id, part number and sub number; the
	 * update count is not checked, so deleting a part that does not exist raises nothing.
	 */
	public synchronized void deleteXDO(DKPidXDOFed pid) throws DKException, Exception
	{
		if(_loggerEntryExit)
			logger.trace_entry_exit(new StringBuffer().append("+ PFolderMgmtImpFed::deleteXDO(DKPidXDOFed) ").append(this).toString());
		if(_loggerDebug)
			logger.debug(new StringBuffer().append(" PFolderMgmtImpFed::deleteXDO() - pid string: ").append(pid.pidString()).append(" ").append(this).toString());
		checkPrivilegeToRemoveParts();
		String folderId = pid.getFolderId();
		if(!isFolderPublicOrIsOwnFolder(folderId))
		{
			throw new DKException(DKMessageFed.getMessage(2678), 2678);
		} else
		{
			StringBuffer sndAttrBuf = new StringBuffer();
			Statement stmt = null;
			boolean commit = false;
			int partNumber = pid.getPartNumber();
			int partSubnumber = pid.getPartSubNumber();
			sndAttrBuf.append("DELETE FROM ").append(_schemaName).append(".FAFEDPART WHERE FEDFOLDERID = '").append(convert(folderId)).append("' AND ").append("FEDPARTNUM = ").append(partNumber).append(" AND ").append("FEDPARTSUBNUM = ").append(partSubnumber);
			if(_loggerDebug)
				logger.debug(new StringBuffer().append(" PFolderMgmtImpFed::deleteXDO() - delete to FAFEDPART stmt: ").append(sndAttrBuf.toString()).append(" ").append(this).toString());
			Connection con = _ds.getConnection();
			try
			{
				stmt = con.createStatement();
				stmt.executeUpdate(sndAttrBuf.toString());
				sndAttrBuf.delete(0, sndAttrBuf.length());
				commit = true;
			}
			catch(Exception exception) { throw exception; }
			finally
			{
				PUtilFed.closeAll(_ds, con, null, stmt, commit);
			}
		}
		if(_loggerEntryExit)
			logger.trace_entry_exit(new StringBuffer().append("- PFolderMgmtImpFed::deleteXDO(DKPidXDOFed) ").append(this).toString());
		return;
	}

	/**
	 * Overwrites the affiliated type, MIME type and content of the part row keyed by the pid;
	 * unlike addXDO, a null MIME type is written unchanged.
	 */
	public synchronized void updateXDO(DKPidXDOFed pid, DKBlobFed xdo) throws DKException, Exception
	{
		if(_loggerEntryExit)
			logger.trace_entry_exit(new StringBuffer().append("+ PFolderMgmtImpFed::updateXDO(DKPidXDOFed,DKBlobFed) ").append(this).toString());
		if(_loggerDebug)
			logger.debug(new StringBuffer().append(" PFolderMgmtImpFed::updateXDO() - pid string: ").append(pid.pidString()).append(" ").append(this).toString());
		checkPrivilegeToUpdateParts();
		String folderId = pid.getFolderId();
		if(!isFolderPublicOrIsOwnFolder(folderId))
		{
			throw new DKException(DKMessageFed.getMessage(2678), 2678);
		} else
		{
			StringBuffer sndAttrBuf = new StringBuffer();
			PreparedStatement stmt = null;
			boolean commit = false;
			int partNumber = pid.getPartNumber();
			int partSubnumber = pid.getPartSubNumber();
			int affiliatedType = xdo.getAffiliatedType();
			String mineType = xdo.getMimeType();
			// Part number 0 is replaced as in addXDO before the WHERE clause is built.
			if(partNumber == 0)
				partNumber = getNextPartNum(folderId);
			sndAttrBuf.append("UPDATE ").append(_schemaName).append(".FAFEDPART SET FEDPARTTYPE = ?, FEDPARTCONTYPE = ?, FEDPART = ? ").append(" WHERE FEDFOLDERID = '").append(convert(folderId)).append("' AND FEDPARTNUM = ").append(partNumber).append(" AND FEDPARTSUBNUM = ").append(partSubnumber);
			if(_loggerDebug)
				logger.debug(new StringBuffer().append(" PFolderMgmtImpFed::updateXDO() - update to FAFEDPART stmt: ").append(sndAttrBuf.toString()).append(" ").append(this).toString());
			Connection con = _ds.getConnection();
			try
			{
				commit = false;
				stmt = con.prepareStatement(sndAttrBuf.toString());
				stmt.setShort(1, (short)affiliatedType);
				stmt.setString(2, mineType);
				stmt.setBytes(3, xdo.getContent());
				stmt.execute();
				commit = true;
			}
			catch(Exception exception) { throw exception; }
			finally
			{
				PUtilFed.closeAll(_ds, con, null, stmt, commit);
			}
		}
		if(_loggerEntryExit)
			logger.trace_entry_exit(new StringBuffer().append("- PFolderMgmtImpFed::updateXDO(DKPidXDOFed,DKBlobFed) ").append(this).toString());
		return;
	}

	/**
	 * Sets _fClient for the rest of this instance's life; retrieveFolderContent then builds
	 * non-federated members as plain DKDDO objects instead of asking _ds for their datastore.
	 */
	public void callbyClient()
	{
		_fClient = true;
	}

	/**
	 * Returns MAX(FEDPARTNUM) + 1 for the folder. MAX yields one row; when the folder has no parts
	 * its value is NULL, which getInt reads as 0, so the first part gets 1.
	 */
	private synchronized int getNextPartNum(String folderId) throws DKException, Exception
	{
		int partNum = 0;
		StringBuffer sbChecked = new StringBuffer();
		Statement stmt = null;
		ResultSet rs = null;
		boolean commit = false;
		sbChecked.append("SELECT MAX(FEDPARTNUM) FROM ").append(_schemaName).append(".FAFEDPART WHERE FEDFOLDERID = '").append(convert(folderId)).append("'");
		Connection con = _ds.getConnection();
		try
		{
			stmt = con.createStatement();
			for(rs = stmt.executeQuery(sbChecked.toString()); rs.next(); partNum = rs.getInt(1));
			commit = true;
		}
		catch(Exception exception) { throw exception; }
		finally
		{
			PUtilFed.closeAll(_ds, con, rs, stmt, commit);
		}
		return ++partNum;
	}

	/**
	 * Reads the folder's SECURITY and USERID by id with a bound parameter. A missing folder throws
	 * message 2688; otherwise the result is true for security 0 or when the trimmed stored user id
	 * equals the current user name exactly, case included.
	 */
	private synchronized boolean isFolderPublicOrIsOwnFolder(String folderId) throws DKException, Exception
	{
		StringBuffer sb = new StringBuffer();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		boolean commit = false;
		Vector colVec = new Vector();
		short security = -1;
		String userId = "";
		Connection con = _ds.getConnection();
		try
		{
			boolean folderExist = false;
			sb.append("SELECT SECURITY, USERID FROM ").append(_schemaName).append(".FAFEDFOLDER WHERE FEDFOLDERID = ?");
			stmt = con.prepareStatement(sb.toString());
			stmt.setString(1, folderId);
			// If several rows shared the id, the last one read decides.
			for(rs = stmt.executeQuery(); rs.next();)
			{
				folderExist = true;
				security = rs.getShort(1);
				userId = rs.getString(2).trim();
			}

			// Set before the existence check because the read itself succeeded, so closeAll still
			// gets true when message 2688 is thrown.
			commit = true;
			if(!folderExist)
			{
				String msg = DKMessageFed.getMessage(2688);
				throw new DKException(msg, 2688);
			}
			if(security == 0 || userId.equals(_ds.userName()))
				return true;
			else
				return false;
		}
		catch(Exception exception) { throw exception; }
		finally
		{
			PUtilFed.closeAll(_ds, con, rs, stmt, commit);
		}
	}

	/**
	 * Passes when the privilege list holds code 123 or the code 120 that hasPrivilege accepts for
	 * any request; otherwise throws message 2679.
	 */
	private void checkPrivilegeToRetrieveFolder() throws DKException, Exception
	{
		if(hasPrivilege(123))
		{
			return;
		} else
		{
			String msg = DKMessageFed.getMessage(2679);
			throw new DKException(msg, 2679);
		}
	}

	/**
	 * Retrieving folder content uses the same code and message as retrieving a folder.
	 */
	private void checkPrivilegeToRetrieveFolderContent() throws DKException, Exception
	{
		checkPrivilegeToRetrieveFolder();
	}

	/**
	 * Retrieving parts also uses the folder retrieval check and message 2679.
	 */
	private void checkPrivilegeToRetrieveParts() throws DKException, Exception
	{
		checkPrivilegeToRetrieveFolder();
	}

	/**
	 * Needs code 124, otherwise throws message 2680.
	 */
	private void checkPrivilegeToAddFolder() throws DKException, Exception
	{
		if(hasPrivilege(124))
		{
			return;
		} else
		{
			String msg = DKMessageFed.getMessage(2680);
			throw new DKException(msg, 2680);
		}
	}

	/**
	 * Needs code 133, otherwise throws message 2681.
	 */
	private void checkPrivilegeToAddContentToFolder() throws DKException, Exception
	{
		if(hasPrivilege(133))
		{
			return;
		} else
		{
			String msg = DKMessageFed.getMessage(2681);
			throw new DKException(msg, 2681);
		}
	}

	/**
	 * Shares code 133 with adding content to a folder but reports its own message 2682.
	 */
	private void checkPrivilegeToAddParts() throws DKException, Exception
	{
		if(hasPrivilege(133))
		{
			return;
		} else
		{
			String msg = DKMessageFed.getMessage(2682);
			throw new DKException(msg, 2682);
		}
	}

	/**
	 * Needs code 127, otherwise throws message 2683.
	 */
	private void checkPrivilegeToRemoveFolder() throws DKException, Exception
	{
		if(hasPrivilege(127))
		{
			return;
		} else
		{
			String msg = DKMessageFed.getMessage(2683);
			throw new DKException(msg, 2683);
		}
	}

	/**
	 * Needs code 134, otherwise throws message 2684.
	 */
	private void checkPrivilegeToRemoveContentFromFolder() throws DKException, Exception
	{
		if(hasPrivilege(134))
		{
			return;
		} else
		{
			String msg = DKMessageFed.getMessage(2684);
			throw new DKException(msg, 2684);
		}
	}

	/**
	 * Shares code 134 with removing folder content but reports its own message 2685.
	 */
	private void checkPrivilegeToRemoveParts() throws DKException, Exception
	{
		if(hasPrivilege(134))
		{
			return;
		} else
		{
			String msg = DKMessageFed.getMessage(2685);
			throw new DKException(msg, 2685);
		}
	}

	/**
	 * Needs both codes 125 and 126, otherwise throws message 2687.
	 */
	private void checkPrivilegeToUpdateFolder() throws DKException, Exception
	{
		if(hasPrivilege(125, 126))
		{
			return;
		} else
		{
			String msg = DKMessageFed.getMessage(2687);
			throw new DKException(msg, 2687);
		}
	}

	/**
	 * Needs the same pair as folder updates but reports message 2686.
	 */
	private void checkPrivilegeToUpdateParts() throws DKException, Exception
	{
		if(hasPrivilege(125, 126))
		{
			return;
		} else
		{
			String msg = DKMessageFed.getMessage(2686);
			throw new DKException(msg, 2686);
		}
	}

	/**
	 * Reads the privilege list from the federated handle on every call; code 120 satisfies any
	 * request. Example: a list of [123] passes 123 and fails 124, while [120] passes both.
	 */
	private boolean hasPrivilege(int privilege)
	{
		Vector v = _fedHandle.listPrivileges();
		int s = v.size();
		for(int i = 0; i < s; i++)
		{
			int priv = ((Integer)v.elementAt(i)).intValue();
			if(priv == 120 || priv == privilege)
				return true;
		}

		return false;
	}

	/**
	 * Needs both codes, in any order in the list, or code 120. Example: [125, 126] passes once 126
	 * is seen; [125] alone fails; [126, 120] passes when 120 is reached.
	 */
	private boolean hasPrivilege(int privilege1, int privilege2)
	{
		boolean hasPriv1 = false;
		boolean hasPriv2 = false;
		Vector v = _fedHandle.listPrivileges();
		int s = v.size();
		for(int i = 0; i < s; i++)
		{
			int priv = ((Integer)v.elementAt(i)).intValue();
			if(priv == 120)
				return true;
			if(priv == privilege1)
				hasPriv1 = true;
			else
			if(priv == privilege2)
				hasPriv2 = true;
			if(hasPriv1 && hasPriv2)
				return true;
		}

		return false;
	}

	/**
	 * Returns SQL text for the current time to embed in a statement, not a time value. For
	 * database type 1 it queries the server for the UTC time formatted to microseconds and wraps
	 * it in a TO_TIMESTAMP literal; any other type gets the CURRENT TIMESTAMP special register,
	 * evaluated when the statement runs.
	 */
	private String getCurrentTimestamp() throws Exception
	{
		if(_fedHandle.getDBType() == 1)
		{
			Connection con = null;
			Statement stmt = null;
			ResultSet rs = null;
			String timeString = "";
			try
			{
				con = _ds.getConnection();
				String sQry = "SELECT TO_CHAR(SYS_EXTRACT_UTC(SYSTIMESTAMP),'YYYY-MM-DD-HH24.MI.SS.FF6') " + "FROM DUAL";
				stmt = con.createStatement();
				rs = stmt.executeQuery(sQry);
				if(rs.next())
					timeString = rs.getString(1);
				// The connection is handed back with true after a successful read, and with false
				// before the exception is rethrown.
				PUtilFed.closeAll(_ds, con, rs, stmt, true);
			}
			catch(Exception e)
			{
				PUtilFed.closeAll(_ds, con, rs, stmt, false);
				throw e;
			}
			return (new StringBuffer("TO_TIMESTAMP('")).append(timeString).append("', 'YYYY-MM-DD-HH24.MI.SS.FF6')").toString();
		} else
		{
			String timeString = "CURRENT TIMESTAMP";
			return timeString;
		}
	}

	/**
	 * The federated datastore that supplies every connection, DDO, user name and datastore lookup
	 * used here.
	 */
	private DKDatastoreFed _ds = null;
	private DKDatastoreDefFed _dsDef = null;
	private String _extName = "PFolderMgmtImpFed";
	/**
	 * Source of the privilege list and database type; set in the constructor.
	 */
	private PConnectHandleICM _fedHandle;
	/**
	 * Prefix for every table name in the SQL; this default stays when the constructor cannot read
	 * the schema from PDSImpFed.
	 */
	private String _schemaName = "CMB";
	/**
	 * Set by callbyClient and never cleared.
	 */
	private boolean _fClient = false;
	private static dkLog logger = DKLogAccessor.getInstance(PFolderMgmtImpFed.class.getName());
	/**
	 * Logger switches read once in the constructor; each log call is guarded by one of them.
	 */
	private boolean _loggerDebug = false;
	private boolean _loggerError = false;
	private boolean _loggerEntryExit = false;
	private static final String copyright = "\n\nLicensed Materials - Property of Examplesoft\nExamplesoft DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Examplesoft 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";

}

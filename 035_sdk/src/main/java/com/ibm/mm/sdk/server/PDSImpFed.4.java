package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKServerMapDefFed;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAbstractAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDSImpExtFed;
import com.ibm.mm.sdk.internal.PSysAdminUtilFed;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

public class PDSImpFed 
    implements PDSImpExtFed,
               DKConstantFed, 
               DKMessageIdFed 
{
	
	private DKDatastoreFed  _ds = null;
	private dkDatastore   _dsJDBC = null;
	private DKHandle	  _handle = null;
	private DKHandle	  _newHandle = null;	
	private PConnectHandleICM _fedHandle = null;
	private String        _lang = "";
    private String        _schemaName = "";
    
    private Statement     _entStmt;
    private Connection    _entCon;
	private ResultSet     _entSaveResult = null;
	private ResultSet     _entResult = null;
	/**
	 * Static, so the flag is shared by every instance. isMoreItem reports the last listEntities
	 * page of any instance.
	 */
	private static boolean _more = false;

	public Vector listDataSourceNames(String name, int type) 
	    throws DKException, Exception
	{
        // type: 1-native 2-text
        int nlsType = 0;
        // NLS word type of the entity name
        switch(type) {
            // Native entities (1) use NLS word type 1 and text entities (2) use 14. Any other type
            // searches word type 0.
            case 1:
                nlsType = 1;
                break;
            case 2:
                nlsType = 14;
                break;
            default:
                break;
        }

	    String newName = PSysAdminUtilFed.mq(name);
        String sqlStmt = "select fentityid from fafedentity where namenlsid " +
         	   "in (select nlsid from fanlsword where type = " + nlsType + " and name = '" +
         	   newName +"') ";
     
		Object[] attrValues = _retrieveRow(sqlStmt);

		// The entity must exist. Otherwise usage error 2419 is thrown.
		if (attrValues == null || attrValues[0] == null) {
	        DKUsageError e = new DKUsageError(
	                DKMessageFed.getMessage(2419),
	                2419);
	        throw e;
	    } 
		else {
			
			// Only the first matching row is used if the name matches several entities.
			int entityId = ((Integer)attrValues[0]).intValue();
		    switch (type) {
	         case 1:
			     // Native servers are reached through attribute mappings, and text servers through
			     // the text entity map.
			     sqlStmt =
		            "select DISTINCT FASERVERS.servername " +
		            "from FAFEDATTRIBUTE, FANATIVEENTITYATTR, FAFEDATTRMAP, FASERVERS" +
		            " where FAFEDATTRIBUTE.fattrid = FAFEDATTRMAP.fattrid " +
		            " and FAFEDATTRMAP.entityattrid = FANATIVEENTITYATTR.entityattrid " +
		            " and FANATIVEENTITYATTR.serverid = FASERVERS.serverid " +
		            " and FAFEDATTRIBUTE.fentityid = " + entityId;
		        break;
	         case 2:
			     sqlStmt = 
			     	"select DISTINCT FASERVERS.servername " +
			     	"from faservers, fatextnativeent, fatextmap " +
			     	" where fatextnativeent.txtnatentid = fatextmap.txtnatentid" +
	                " and fatextnativeent.serverid = FASERVERS.serverid " +
			     	" and FATEXTMAP.TxtFedEntId = " + entityId;
		        break;
	         default:
	             break;
	        }
		    
	     	return _listNames(sqlStmt);
		}
	}

	public DKServerMapDefFed getDataSource(String ServerName)
	    throws DKException, Exception {
		DKServerMapDefFed am = new DKServerMapDefFed();
		am.setDatastore(_ds);
		am.setName(ServerName);
		am.retrieve();
		return am;
	}
	
	public void removeDataSource(String ServerMapName) 
	    throws DKException, Exception	{
		DKServerMapDefFed am = new DKServerMapDefFed();
		am.setDatastore(_ds);
		am.setName(ServerMapName);
		am.del();
	}

	public void addObject(dkDataObject doo) throws DKException {
		return;
	}

	public void deleteObject(dkDataObject doo) throws DKException {
		return;
	}

	public void retrieveObject(dkDataObject doo) throws DKException {
		return;
	}

	public void updateObject(dkDataObject doo) throws DKException {
		return;
	}

	public DKHandle connection() throws Exception {
		// Both handles are created once, on first use, and reused after that. _handle wraps the
		// JDBC datastore and _newHandle the federated connect handle.
		if (_handle == null) {
			_handle = new DKHandle(_dsJDBC, "DSJDBC");
			_fedHandle = new PConnectHandleICM(_ds);
			_newHandle = new DKHandle(_fedHandle, "DSFED"); 
		}

		return _handle;
	}

	public DKHandle handle(String handleId) throws Exception {
		DKHandle newHandle = null;
		
		connection();
		if (_newHandle == null)
			return newHandle;

		// Only "DSJDBC" and "DSFED" are recognized, and any other id returns null. A null id
		// throws NullPointerException.
		if (handleId.equals("DSJDBC"))
			newHandle = _handle;
		else if (handleId.equals("DSFED"))
			newHandle = _newHandle;
		return newHandle;
	}

	public Vector listEntityNames() throws DKException, Exception {
		String sQuery;
		Vector v = new Vector();
		
		// A cached datastore answers from its cache and skips the query.
		if (_ds.isCached()) 
			return _ds.getCache().listEntityNames();  
	
		String lang = getLanguageCode();
		// Only names in the current language code are listed.
		sQuery = "select name from FANLSWORD where languagecode='" + lang +
			"' and FANLSWORD.nlsid in (select namenlsid from fafedentity)";
		v = _listNames(sQuery);

		return v;
	}

	public dkCollection listEntities (int maxNum, boolean bInit) 
	throws DKException, Exception {
		int entityId = 0;
		short typeId = 0;
		String entityName = "";
		short control = 0;
		String lang = getLanguageCode();
		int rowNum = 0;
		DKEntityDefFed entityDef = null;
		DKSequentialCollection entities = new DKSequentialCollection();
		
		// A maxNum of -1 is a cleanup call for an abandoned paged listing. It closes the open
		// cursor and statement, rolls back the connection and returns null, not an empty
		// collection.
		if (maxNum == -1) {
			// clean up
			if (_entResult != null)
				_entResult.close();
			if (_entStmt != null)
				_entStmt.close();
			if (_entCon != null)
				_entCon.rollback();
			return null;
		}
		
		try {
			// With bInit true a new query starts on the JDBC datastore's connection. With false
			// the listing resumes from the cursor saved by the previous page, so a call with bInit
			// true must come first.
			if (bInit) {
				// new query
				StringBuffer sbSql = new StringBuffer(130);
				sbSql.append("select a.fentityid, a.type, b.name, a.control");
				sbSql.append(" FROM fafedentity a, fanlsword b where ");
				sbSql.append("languagecode='").append(lang).append("'and ");
				sbSql.append("a.namenlsid=b.nlsid ORDER BY Type DESC");
				String sql = sbSql.toString();
				_entCon = (Connection) _dsJDBC.connection().handle();
				_entStmt = _entCon.createStatement();
				_entResult = _entStmt.executeQuery( sql );
			}
			else {
				// continue...
				_entResult = _entSaveResult;
			}			
			boolean hasMore = false;
			while (_entResult.next()) {
				rowNum++;
				entityId = _entResult.getInt(1);
				typeId = _entResult.getShort(2);
				entityName = _entResult.getString(3);
				control = _entResult.getShort(4);
				entityDef = new DKEntityDefFed(_ds);
				entityDef.setEntId(entityId);
				entityDef.setType(typeId);
				entityDef.setName(entityName);
				if (control == 1)
					entityDef.setTextSearchable(true);
				else
					entityDef.setTextSearchable(false);
				entities.addElement(entityDef);
				// The page is full, so the cursor stays open for the next call. For example, with
				// maxNum 50 and 120 rows, three calls return 50, 50 and 20 entities, and
				// isMoreItem gives true, true, false. A maxNum of 0 or below (other than -1) never
				// matches, so every row comes back in one call.
				if (rowNum == maxNum) {
					_entSaveResult = _entResult;
					setMoreItem(true);
					hasMore = true;
					break;
				}
			}
			// The last page closes the cursor and statement. The commit is held back while the
			// PUserMgmtFed extension still reports user or user-group pages pending, because a
			// commit on the connection can close cursors those listings hold open.
			if (!hasMore) {
				// end of query
				setMoreItem(false);
				_entResult.close();
				_entStmt.close();

				PUserMgmtImpFed userMgmtImp = (PUserMgmtImpFed)_ds.getExtension("PUserMgmtFed");
				boolean moreUData = userMgmtImp.isMoreUData();
				boolean moreUGData = userMgmtImp.isMoreUGData(); 
				if (!moreUData && !moreUGData)
					_entCon.commit();					
			}
	    } catch (Exception ex) {	
 	    	// Any failure, SQL or otherwise, is rethrown as DKDatastoreAccessError carrying only
 	    	// the text of the cause.
 	    	DKDatastoreAccessError e = new DKDatastoreAccessError(ex.toString());
  		    throw(e);
  	    }
		return entities;
	}
	
	private void setMoreItem(boolean flag) {
		_more = flag;
	}
	
	public boolean isMoreItem() {
		return _more;
	}

	public Vector listEntityNames(String ServerName) throws DKException, Exception {
		String sQuery;
		Vector v = new Vector();
		
		// A server name is required, otherwise usage error 303 is thrown.
		if ( (ServerName == null) || ServerName.equals("") ) {
            DKUsageError ee = new DKUsageError(DKMessage.getMessage(303),
            		303);
            throw ee;			
		}
  
		String newName = PSysAdminUtilFed.mq(ServerName);
	     
	     sQuery = "select name from FANLSWORD where NLSID in " +
	     "(select NAMENLSID from FAFEDENTITY where FENTITYID in " +
	     "(select distinct FENTITYID from FAFEDATTRIBUTE where FATTRID in " +
	     "(select distinct FATTRID from FAFEDATTRMAP where ENTITYATTRID in " +
	     "(select ENTITYATTRID from FANATIVEENTITYATTR where SERVERID in " +
	     "(select SERVERID from FASERVERS where SERVERNAME = '" + newName + "')))))";

	     v = _listNames(sQuery);

		return v;
	}
	
	public Vector listNativeEntityNames(String entityName, String ServerName) throws DKException, Exception {
		String sQuery;
		Vector v = new Vector();
		
		// Both names are required, otherwise usage error 303 is thrown.
		if ( (entityName == null) || entityName.equals("") || (ServerName == null) || ServerName.equals("") ) {
            DKUsageError ee = new DKUsageError(DKMessage.getMessage(303),
            		303);
            throw ee;			
		}
  
		String newNameEntity = PSysAdminUtilFed.mq(entityName);
		String newNameServer = PSysAdminUtilFed.mq(ServerName);
	     
	     sQuery = "select name from FANLSWORD where NLSID in " +
	     "(select distinct ENTITYNLSID from FANATIVEENTITYATTR where SERVERID in " +
	     "(select SERVERID from FASERVERS where SERVERNAME = '" + newNameServer + "') " +
	     "and ENTITYATTRID in (select  ENTITYATTRID from FAFEDATTRMAP where FATTRID in " +
	     "(select FATTRID from FAFEDATTRIBUTE where FENTITYID in (select FENTITYID from FAFEDENTITY where " +				 "NAMENLSID in (select NLSID from FANLSWORD where name = '" + newNameEntity + "')))))";
	     
	     v = _listNames(sQuery);

		return v;
	}
	
	public Vector listTextEntityNames() throws DKException, Exception {
		String sQuery;
		Vector v = new Vector();
		String lang = getLanguageCode();
		// Only text entities, type 2, are listed.
		sQuery = "select name from FANLSWORD where languagecode='" + lang +
		       	"' and FANLSWORD.nlsid in (select namenlsid from fafedentity where " +
		       	"type = " + (new Integer(2)).toString() + ") ";
		v = _listNames(sQuery);

		return v;
	}

	public Vector listParmEntityNames() 
	throws DKException, Exception {
		String sQuery;
		Vector v = new Vector();
		String lang = getLanguageCode();
		// Entity types 1 and 5 are listed.
		sQuery = "select name from FANLSWORD where languagecode='" + lang +
		      "' and FANLSWORD.nlsid in (select namenlsid from fafedentity where " +
		      "type = " + (new Integer(1)).toString() +
		      " OR type = " + (new Integer(5)).toString() +
		      ") ";
		v = _listNames(sQuery);
	
		return v;
	}

	public void addEntity(DKEntityDefFed entityDef) 
	throws DKException, Exception {
		int type = entityDef.getType();
		int nlsType = 1;
		int rc = 0;
		int nlsId = 0;
		int fentityid = 0;
		int textSearchable = 0;
		 
		String lang = _lang;
	    // Types 1, 4 and 5 store their name as word type 1 and type 2 as word type 14. Any other
	    // type keeps 1.
	    if (type == 1 || 
	        type == 5 ||
		    type == 4) {
	     	nlsType = 1;
	    }
	    else if (type == 2) {
	        nlsType = 14;
	    }

	    // A nonzero result means the name is already in use. updateEntity compares the same value
	    // with the entity's own id, so keeping an entity's own name passes there.
	    rc = _checkEntityName(entityDef.getName());
	    if (rc != 0) {
            DKUsageError er = new DKUsageError(
            	DKMessageFed.getMessage(2415),
            	2415);
            throw er;
	    }
	    String comment;
	    comment = entityDef.getDescription();

	    nlsId = _addNLSWord(nlsType, entityDef.getName(), comment, lang);
	    
	    if (entityDef.isTextSearchable())
	    	textSearchable = 1;
        
        fentityid = _addEntityEntry(nlsId, (short)type, (short)textSearchable);
        
        // The id must be set before the attributes are added, because addEntityAttr2 reads it back
        // through getEntIntId.
        entityDef.setEntId(fentityid);
        
        Vector v_attr = entityDef.listFedAttrs();
        for (int i = 0; i < v_attr.size(); ++i)
			addEntityAttr2(entityDef.getEntIntId(), 
			            (DKAttrDefFed)(v_attr.elementAt(i)) );

        // these entity types keep their data in a native table
        if (type == 4 ||
        	type == 5) {
        	_createNativeFedEntity(entityDef);
        }
        
        // There is a single commit after the name word, entity row, attributes and native table
        // are all written.
        _dsJDBC.commit();
	}

	private void _createNativeFedEntity(DKEntityDefFed entityDef)
	throws DKException, Exception {
		StringBuffer createTbStmt;
		StringBuffer grantPrStmt;
		
		grantPrStmt = new StringBuffer();
		grantPrStmt.append("GRANT SELECT, UPDATE, INSERT, DELETE ON ");

		createTbStmt = new StringBuffer();

        createTbStmt.append("CREATE TABLE ");

		// The table is FA_ plus the SQL form of the entity name, with one column per attribute
		// after FedFolderId. Every column clause ends in ", " so the FOREIGN KEY clause can follow
		// directly. For example, one INTEGER attribute gives "(FedFolderId CHAR(20) NOT NULL
		// UNIQUE, <attr> INTEGER, FOREIGN KEY(...".
		createTbStmt.append(_schemaName).append(".FA_")
             .append(PUtilFed.makeSQLName(entityDef.getName()))
             .append(" (FedFolderId      CHAR(20) NOT NULL UNIQUE, ");	
		
        grantPrStmt.append(_schemaName).append(".FA_")
             .append(PUtilFed.makeSQLName(entityDef.getName()))
             .append(" TO PUBLIC");

        Vector v_attr = entityDef.listFedAttrs();

        int num_attr = v_attr.size();
		for (int i = 0; i < num_attr; i++) {
			dkAbstractAttrDef attr_def;
			attr_def = (DKAttrDefFed)(v_attr.elementAt(i));

			createTbStmt.append(PUtilFed.makeSQLName(attr_def.getName()));

			switch (attr_def.getType()) {
			case 1:
				createTbStmt.append(" VARCHAR(").append(
						attr_def.getSize()).append("), ");
				break;

			case 2:
				createTbStmt.append(" CHAR(").append(attr_def.getSize())
						.append("), ");
				break;

			case 119:
				createTbStmt.append(" LONG VARCHAR, ");
				break;

			case 3:
				createTbStmt.append(" SMALLINT, ");
				break;

			case 4:
				createTbStmt.append(" INTEGER, ");
				break;

			case 14:
				createTbStmt.append(" BIGINT, ");
				break;

			case 18:
				createTbStmt.append(" BLOB, ");
				break;

			case 19:
				createTbStmt.append(" CLOB, ");
				break;

			case 7:
				createTbStmt.append(" DATE, ");
				break;

			case 8:
				createTbStmt.append(" TIME, ");
				break;

			case 9:
				createTbStmt.append(" TIMESTAMP, ");
				break;
				
			case 10:
				createTbStmt.append(" DOUBLE, ");
				break;
				
		    case 6: 
		    	createTbStmt.append(" DECIMAL, ");
				break;
					 
		    case 5:
		    	createTbStmt.append(" REAL, ");
				break;
			}
		}
		// ON DELETE CASCADE removes a row of this table when its FAFedFolder row is deleted.
		createTbStmt.append("FOREIGN KEY(FedFolderID) REFERENCES ")
			.append(_schemaName)
			.append(".FAFedFolder ON DELETE CASCADE) ");

        try {
			_updateDB(createTbStmt.toString());
			_updateDB(grantPrStmt.toString());
		} catch (Exception ex) {
			String nativeTable = DKMessageFed.getMessage(2689);
			nativeTable = nativeTable + entityDef.getName();
			removeEntity(entityDef.getName());
	        DKDatastoreAccessError e = new DKDatastoreAccessError(nativeTable + " " + ex.toString());
	        throw e;
		}
	}

	public void removeEntity(String name) throws DKException, Exception {
	    String ename;
         
        ename = PSysAdminUtilFed.mq(name);
        String sqlStmt = "";
        int entityType = 1;
        Integer entityId = null;
         
        // This looks up type and id before anything is deleted. If no row matches, entityType
        // stays 1 and no native table is touched.
        sqlStmt = "SELECT type, fentityid FROM "+ _schemaName
        			+".FAFEDENTITY WHERE namenlsid IN ("
	        		+"SELECT nlsid FROM " + _schemaName + 
	        		".FANLSWORD WHERE NAME = '" + ename  + "') ";
	     
		dkResultSetCursor attrScr = _dsJDBC.execute(sqlStmt, (short) 4, null);
		if (attrScr != null) {
			DKDDOBase entityObject = null;
			entityObject = attrScr.fetchNext();
			if (entityObject != null) {
				entityType = ((Short)entityObject.getData((short)1));
				entityId = ((Integer)entityObject.getData((short)2));
			}
			attrScr.destroy();
		}

        // For types 4 and 5 the folder rows and native table go first, while the entity's id can
        // still be found.
        if (entityType == 5 ||
        	entityType == 4)
			_deleteNativeFedEntity(ename, entityId);
		sqlStmt = "delete from " + _schemaName +
					".FAFEDENTITY where namenlsid in (select nlsid"+
		              " from " + _schemaName +
		              ".FANLSWORD where " +
		              "name = '" + ename + "') ";
		_updateDB(sqlStmt);
        _dsJDBC.commit();
	    // A cached datastore would otherwise keep serving the removed entity.
	    if (_ds.isCached())
	    	_ds.getCache().clearEntityInfo();
	}
	
	private void _deleteNativeFedEntity(String ename, Integer entityId)
	throws DKException, Exception {
		String sQuery;
		Vector v;

 		// check whether the native table exists
		sQuery = "SELECT tabname from SYSCAT.TABLES where TABSCHEMA = '"+
			_schemaName + " ' and TABNAME= '" + "FA_" +
			PUtilFed.makeSQLName(ename).toUpperCase() + "'";
		// Call _retrieveRow to execute query
		Object[] attrValues = _retrieveRow( sQuery );
		v = new Vector(1,1);
		// Error Checking
		if (attrValues != null && attrValues[0] != null) {

			StringBuffer delQuery = new StringBuffer();
			delQuery.append("delete from ").append(
					_schemaName).append( ".FAFEDFOLDER WHERE FEDENTITYID = ").append(entityId.toString()).append("");
			_updateDB(delQuery.toString());

			StringBuffer  dropTbStmt = new StringBuffer();
			dropTbStmt.append("DROP TABLE ").append(_schemaName).append(".FA_").append(PUtilFed.makeSQLName(ename));

			_updateDB(dropTbStmt.toString());
		}
	} 
	
	public void updateEntity(DKEntityDefFed entityDef) 
	throws DKException, Exception {
		int entityId = entityDef.getEntIntId();
	    String sqlStmt = "";
	    int rc = 0;
	    rc = _checkEntityName(entityDef.getName());
	    if (rc != 0 && rc != entityId) {
            DKUsageError er = new DKUsageError(
            	DKMessageFed.getMessage(2415),
            	2415);
            throw er;
	    }
	    String ename;
        ename = PSysAdminUtilFed.mq(entityDef.getName());
        String comment;
        // Unlike addEntity, the description is also passed through mq here, because it goes into a
        // quoted literal.
        comment = PSysAdminUtilFed.mq(entityDef.getDescription());
        int textSearchable = 0;
        if (entityDef.isTextSearchable())
        	textSearchable = 1;
        
        // Name and description live in the NLS word that the entity points to. The text-search
        // flag is stored separately in control.
        sqlStmt = "update fanlsword set name = '" + ename + 
        			"', description = '" + comment + 
        			"' where nlsid in" +
        			" (select NAMENLSID from fafedentity where fentityid = " + 
        			entityId+")";
	    _updateDB(sqlStmt);

	    sqlStmt =	"update fafedentity set control = " + textSearchable + 
	    			" where fentityid = " + entityId;
	    _updateDB(sqlStmt);

        _dsJDBC.commit();
	    // The cache is cleared so the new name and flag are read from the database next time.
	    if (_ds.isCached())
	    	_ds.getCache().clearEntityInfo();
	}

	public DKEntityDefFed retrieveEntity(String ename)
	    throws DKException, Exception {

		DKEntityDefFed edf = null;

		if ( (ename == null) || ename.equals("") ) {
            DKUsageError ee = new DKUsageError(DKMessage.getMessage(303),
            		303);
            throw ee;			
		}

		short ftype = -1;
		int textSearch = -1;
		int fentityId = -1;
		
		String lang = getLanguageCode();
		String newName = PSysAdminUtilFed.mq(ename);
		Object[] rdfEntityAttrs = null;
		// The name is passed through mq before the cache lookup as well.
		if (_ds.isCached()) {
			edf = _ds.getCache().retrieveEntity(newName);
		}
		else {			
			edf = new DKEntityDefFed(_ds);
			edf.setName(newName);

			// Only a name in the current language code matches. The columns come back as Integer
			// id, Short type, Short control and the description.
			String sqlStmt2 =
			    "select fentityid, fafedentity.type, control, description from fafedentity, fanlsword where name='"+
			    newName +
			    "' and languagecode='" + lang + "' and nlsid =namenlsid";
	
			// execute sql to retrieve attributes
			rdfEntityAttrs = _retrieveRow(sqlStmt2);
			// construct the entity def from the row
			
    		if (rdfEntityAttrs == null || rdfEntityAttrs[0] == null)
	    		return null;

    		fentityId = ((Integer) rdfEntityAttrs[0]).intValue();
    		ftype = ((Short) rdfEntityAttrs[1]).shortValue();
    		textSearch = ((Short) rdfEntityAttrs[2]).shortValue();
    		String comment = (String) rdfEntityAttrs[3];

    		edf.setEntId(fentityId);
    		edf.setDescription(comment);

    		edf.setType(ftype);
    		
    		if (textSearch == 1)
    			edf.setTextSearchable(true);
    		else
    			edf.setTextSearchable(false);
		}
		return edf;
	}
 
	public int retrieveEntityId(String ename)
	    throws DKException, Exception {
		int entityId = 0;
		
		if ((ename == null) || ename.equals("") ) {
            DKUsageError ee = new DKUsageError(DKMessage.getMessage(303),
            		303);
            throw ee;			
		}
		
		Object[] id = null;
		String newName = PSysAdminUtilFed.mq(ename);
		// Returns 0 when no entity has this name.
		if (_ds.isCached()) {
			entityId = _ds.getCache().retrieveEntityId(newName);
		}
		else {
			String sqlStmt = "select fentityid from fafedentity where namenlsid "
				+ "in (select nlsid from fanlsword where "
				+ "name = '" + newName +"') ";

			id = _retrieveRow( sqlStmt );
			
			if (id == null || id[0] == null)
				return entityId;
			
			entityId = ((Integer)id[0]).intValue();
		}
		
		return entityId;
	}

	public short retrieveEntityType(String ename)
	    throws DKException, Exception {
		short rc = 0;
		
		if ((ename == null) || ename.equals("") ) {
            DKUsageError ee = new DKUsageError(DKMessage.getMessage(303),
            		303);
            throw ee;			
		}
		
		Object[] id = null;
		String newName = PSysAdminUtilFed.mq(ename);
		// Always read from the database, even when cached. Returns 0 when no entity matches.
		String sqlStmt = "select type from fafedentity where namenlsid "
			+ "in (select nlsid from fanlsword where "
			+ "name = '" + newName +"') ";

		id = _retrieveRow( sqlStmt );
		
		if (id == null || id[0] == null) 
			return rc;
		
		rc = ((Short)id[0]).shortValue(); 
		return rc;
	}
}
